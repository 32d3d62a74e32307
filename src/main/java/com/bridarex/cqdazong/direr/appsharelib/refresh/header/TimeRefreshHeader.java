/*
 * A pull-to-refresh header that inflates its own layout and responds to PtrUIHandler callbacks
 * from a PtrFrameLayout. The constructor inflates the layout and caches the arrow, the spinner and
 * the two text views. It also builds the two arrow rotations before any callback runs. When the
 * pull crosses the refresh offset, position changes flip the arrow. Refresh start swaps the arrow
 * for the spinner and stamps the time, and completion swaps them back and shows a done message.
 * All callbacks share the status text, the spinner drawable and the arrow.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.appsharelib.R;
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout;
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrUIHandler;
import com.bridarex.cqdazong.direr.appsharelib.refresh.indicator.PtrIndicator;
import com.bridarex.cqdazong.direr.appsharelib.refresh.util.AbDateUtil;

/**
 * 顶部刷新带时间显示
 */
@SuppressWarnings("all")
public class TimeRefreshHeader extends RelativeLayout implements PtrUIHandler {

    protected View mRefreshHeaderView;
    private TextView refresh_time,refresh_one_tv;
    private ImageView mHeaderArrowIv;
    private ImageView mHeaderChrysanthemumIv;//菊花旋转图标
    /**
     * This comes from casting the spinner ImageView's drawable, so the layout must give that view
     * an AnimationDrawable or init throws ClassCastException.
     */
    private AnimationDrawable mHeaderChrysanthemumAd;

    private RotateAnimation mUpAnim;//箭头向上动画
    private RotateAnimation mDownAnim;//箭头向下动画
    private String mPullDownRefreshText = "松开立即刷新";
    private String mRefreshingText="正在刷新数据中...";
    private Context mContext;

    public TimeRefreshHeader(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }


    private void init(Context context) {
        // Passing this as the parent with attach set to true adds the inflated views to this
        // layout and returns this, so later lookups search the header itself.
        mRefreshHeaderView = LayoutInflater.from(mContext).inflate(R.layout.refresh_time_layout, this, true);

        mHeaderArrowIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_arrow);
        mHeaderChrysanthemumIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();

        refresh_one_tv = (TextView) mRefreshHeaderView.findViewById(R.id.refresh_one_tv);
        refresh_one_tv.setText(mPullDownRefreshText);

        refresh_time =(TextView) mRefreshHeaderView.findViewById(R.id.refresh_time);
        // Shows the current time as hours and minutes, e.g. 14:05, until a refresh starts or
        // completes and stamps it again.
        refresh_time.setText(AbDateUtil.getCurrentDate("HH:mm"));
        initAnimation();
    }

    /**
     * 初始化箭头向上和向下的动画
     */
    private void initAnimation() {
        // The arrow rotates about its own centre (0.5 of its width and height). Fill-after keeps
        // it at -180 degrees after the 150 ms run, so the down animation starts from the flipped
        // pose.
        mUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mUpAnim.setDuration(150);
        mUpAnim.setFillAfter(true);

        mDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mDownAnim.setDuration(150);
        mDownAnim.setFillAfter(true);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refresh_one_tv.setText(mPullDownRefreshText);
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refresh_time.setText(AbDateUtil.getCurrentDate("HH:mm"));
        refresh_one_tv.setText(mRefreshingText);
        // Clearing drops the fill-after rotation, so the arrow is upright again when
        // onUIRefreshComplete makes it visible.
        mHeaderArrowIv.clearAnimation();
        mHeaderArrowIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumIv.setVisibility(View.VISIBLE);
        mHeaderChrysanthemumAd.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isUnderTouch) {
        refresh_time.setText(AbDateUtil.getCurrentDate("HH:mm"));
        refresh_one_tv.setText("    " + getResources().getString(R.string.cube_ptr_refresh_complete));
        mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumAd.stop();
        mHeaderArrowIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // A crossing is detected only when the last and current positions straddle the offset.
        // With an offset of 100, a move from 105 to 95 runs the first branch and a move from 95 to
        // 105 runs the second. Landing exactly on 100 from either side matches neither.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = mPtrIndicator.getCurrentPosY();
        final int lastPos = mPtrIndicator.getLastPosY();

        // 当前的位置距离刷新的位置还有一定的距离
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // 状态 2：准备刷新
            if (isUnderTouch && status == 2) {
                //处于"下拉刷新"的情况
                if (frame.isPullToRefresh()) {
                    refresh_one_tv.setText(mPullDownRefreshText);
                } else {//处于"释放立即刷新"的情况，箭头向下
                    mHeaderArrowIv.setVisibility(View.VISIBLE);
                    mHeaderArrowIv.startAnimation(mDownAnim);
                    mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
                    refresh_one_tv.setText(mPullDownRefreshText);
                }

            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // 拖出头部到一定的距离
            if (isUnderTouch && status == 2) {
                // In pull-to-refresh mode nothing changes here. Otherwise the arrow flips up, the
                // spinner hides and the status text is made visible.
                if (!frame.isPullToRefresh()) {
                    mHeaderArrowIv.setVisibility(View.VISIBLE);
                    mHeaderArrowIv.startAnimation(mUpAnim);
                    mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
                    refresh_one_tv.setVisibility(View.VISIBLE);
                    refresh_one_tv.setText(mPullDownRefreshText);
                }
            }
        }
    }

}
