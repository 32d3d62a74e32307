/*
 * Fragment base that fills AppBaseFragment's initViews step: it sets up the RecyclerView with id
 * rv_layout as a vertical list using adapter, then calls initView and initAddLayout. Subclasses
 * still supply setContentViewID and loadData, and the layout must contain rv_layout.
 */
package com.bridarex.cqdazong.direr.base.baseother;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.appstub.AppBaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 带标题栏和列表的 Fragment 基类：整页是一个 RecyclerView（id 为 rv_layout），子类在 initAddLayout 中把各部分布局作为头部加入 adapter。
 * 顺序：加载布局 → initView → initAddLayout → loadData
 */
public abstract class AppBarRvBaseFragment extends AppBaseFragment {

    /** 整页列表的适配器，只放子类加入的头部布局 */
    protected BaseQuickAdapter<Object> adapter = new BaseQuickAdapter<Object>(0, new ArrayList<Object>()) {
        // Binds nothing; the list shows only the headers that subclasses add in initAddLayout.
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
        }
    };

    @Override
    public void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        initView(view);
        initAddLayout();
    }

    public abstract void initView(View view);

    public abstract void initAddLayout();
}
