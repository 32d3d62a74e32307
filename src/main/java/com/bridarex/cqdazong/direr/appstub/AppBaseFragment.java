/*
 * Base fragment that inflates the subclass layout in onCreateView and then calls initViews and
 * loadData, in that order. Network calls go through addSubscription, which composes the observable
 * with RxUtils.defaultSchedulers and collects the subscription in compositeSubscription;
 * onDestroyView unsubscribes them all. Helpers read the status bar height, check connectivity and
 * fill a title bar inside a given view.
 */
package com.bridarex.cqdazong.direr.appstub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类：onCreateView 中加载 setContentViewID 的布局，再 initViews、loadData；
 * 视图销毁时取消全部网络订阅
 */
public abstract class AppBaseFragment extends Fragment {

    /**
     * Replaced in addSubscription once it is unsubscribed, because an unsubscribed
     * CompositeSubscription unsubscribes anything added to it at once.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentViewID(), container, false);
        initViews(view);
        // Runs during view creation, after initViews has found the widgets.
        loadData();
        return view;
    }

    public abstract int setContentViewID();

    public abstract void initViews(View view);

    public abstract void loadData();

    /** 发起网络请求：io 线程执行，结果回到主线程交给 subscriber */
    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // After onDestroyView the old composite is unsubscribed, and a new one lets requests start
        // again when the view is recreated.
        if (compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // Raw types let any observable and subscriber pair through, so their item types must agree
        // at runtime.
        compositeSubscription.add(observable.compose(RxUtils.defaultSchedulers()).subscribe(subscriber));
    }

    /** 系统状态栏高度（px），沉浸式状态栏时用来撑开顶部占位 */
    public int getStatueBarHeight() {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // platform has none.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 当前是否有可用的网络连接 */
    public boolean isNetworkConnected() {
        // getActivity is null when the fragment is not attached, so call this only while attached.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which gives false.
        return info != null && info.isConnected();
    }

    /**
     * @param leftShow     左边返回按钮是否显示
     * @param titleContent 标题栏文字
     * @param rightShow    右边按钮是否显示
     * @param view         含标题栏的布局
     */
    public void setTitleBar(boolean leftShow, String titleContent, boolean rightShow, View view) {
        ImageView leftIV = view.findViewById(R.id.tool_bar_back);
        if (leftIV != null) {
            leftIV.setVisibility(leftShow ? View.VISIBLE : View.GONE);
        }
        TextView titleTV = view.findViewById(R.id.tool_bar_title);
        // A null or empty title leaves the layout's existing text.
        if (titleTV != null && !TextUtils.isEmpty(titleContent)) {
            titleTV.setText(titleContent);
        }
        View rightTV = view.findViewById(R.id.tool_bar_righttext);
        if (rightTV != null) {
            rightTV.setVisibility(rightShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Requests end with the view, so their callbacks don't reach a destroyed view even though
        // the fragment itself may live on.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }
}
