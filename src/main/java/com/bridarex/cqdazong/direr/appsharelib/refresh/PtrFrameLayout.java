/*
 * Moves the header, content and footer together by one offset. onLayout puts the header just above
 * the content and the footer just below it, all shifted by mOffset. dispatchTouchEvent turns
 * vertical finger moves into offset changes, reduced by the resistance values, once the handler
 * says the content cannot scroll further. On release the frame either starts loading, holding the
 * offset at the header's or footer's height, or animates back to zero. Status goes INIT, then
 * PREPARE on the first pull, then LOADING on a release that is far enough. It returns to INIT when
 * closing starts. COMPLETE is set briefly by refreshComplete, and only after a pull-down refresh.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.appsharelib.refresh.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载的容器：包住一个内容视图（XML 里的子视图），内容到顶时下拉露出头部，
 * 松手时拉出够远（头部高度 × ratioOfHeaderHeightToRefresh）就开始刷新；内容到底时上拉露出底部，
 * 松手时够远就开始加载更多。刷新或加载完后调用 refreshComplete 收回。
 * Mode.REFRESH 只能下拉刷新，Mode.BOTH 还能上拉加载
 */
public class PtrFrameLayout extends ViewGroup {

    public enum Mode {
        REFRESH, BOTH
    }

    /**
     * The status byte is also passed to onUIPositionChange, so handlers can tell a pull in
     * progress from a running refresh.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private Mode mMode = Mode.BOTH;
    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrDefaultHandler2 mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();

    /**
     * A higher value means less movement: with 1.7, a 17 px finger move pulls the footer out 10
     * px.
     */
    private float mResistance = 1.7f;
    private float mResistanceHeader = 1.7f;
    /**
     * Shared by header and footer. With a 60 px header, the release must be at least 72 px out (60
     * × 1.2) to refresh.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private boolean mDisableWhenHorizontalMove = false;

    private byte mStatus = PTR_STATUS_INIT;
    /**
     * True while a load-more started by a pull-up is running. It stops refreshComplete from
     * sending the header's completion callback.
     */
    private boolean mLoadingMore = false;
    /** 内容下移的距离：正为拉出头部，负为拉出底部 */
    private int mOffset = 0;
    /**
     * Set once a move has been taken as a pull. While it is set, the close animation leaves the
     * offset to the finger.
     */
    private boolean mPulling = false;
    /**
     * mLastY is not simply the last touch position: it also carries the fraction lost to integer
     * rounding of the pull distance.
     */
    private float mDownX, mDownY, mLastY;
    private ValueAnimator mCloseAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searches from the last child back and takes the first that is neither header nor footer.
        // With no such child, mContent stays null and touches pass straight to the ViewGroup.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                break;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
            // Only the old header is removed from the UI handlers; the new one is not added here,
            // so call addPtrUIHandler for it.
            if (mHeaderView instanceof PtrUIHandler) mUIHandlers.remove(mHeaderView);
        }
        mHeaderView = header;
        // Index 0 keeps the header first among the children.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void setFooterView(View footer) {
        if (mFooterView != null) removeView(mFooterView);
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Duplicates are ignored, so one handler is not called twice for the same event.
        if (!mUIHandlers.contains(handler)) mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrDefaultHandler2 ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public PtrDefaultHandler2 getPtrHandler() {
        return mPtrHandler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /** 上拉时的阻力：手指移动距离除以它为底部拉出的距离 */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public float getResistance() {
        return mResistance;
    }

    /** 下拉时的阻力 */
    public void setResistanceHeader(float resistanceHeader) {
        mResistanceHeader = resistanceHeader;
    }

    public float getResistanceHeader() {
        return mResistanceHeader;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public float getRatioOfHeaderHeightToRefresh() {
        return mRatioOfHeaderHeightToRefresh;
    }

    /** 收回头部或底部的时长（毫秒） */
    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public int getDurationToClose() {
        return mDurationToClose;
    }

    /** 横向滑动为主时不当作下拉或上拉 */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /** 拉出多远松手才开始刷新（像素） */
    public int getOffsetToRefresh() {
        // Based on the header's measured height, or 60 dp when it is not yet measured or has no
        // height.
        return (int) (pullViewHeight(mHeaderView) * mRatioOfHeaderHeightToRefresh);
    }

    private int getOffsetToLoadMore() {
        // Load-more uses the footer's height with the same ratio as the header.
        return (int) (pullViewHeight(mFooterView) * mRatioOfHeaderHeightToRefresh);
    }

    /** 这里总是松手后才开始刷新，拉到位时不自动刷新 */
    public boolean isPullToRefresh() {
        return false;
    }

    /** 刷新或加载更多结束：收回头部或底部 */
    public void refreshComplete() {
        // Only a pull-down refresh sends onUIRefreshComplete. A finished load-more, or a call
        // while nothing is loading, only animates the content back to zero.
        if (mStatus == PTR_STATUS_LOADING && !mLoadingMore) {
            mStatus = PTR_STATUS_COMPLETE;
            for (PtrUIHandler handler : mUIHandlers) handler.onUIRefreshComplete(this, false);
        }
        mLoadingMore = false;
        closeTo0();
    }

    private int pullViewHeight(View view) {
        int height = view == null ? 0 : view.getMeasuredHeight();
        // Fallback of 60 dp, for example 180 px at density 3.0, so thresholds still work before
        // the view is measured.
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // The content exactly fills the padded area; the header and footer get that width and
        // their own natural height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Example: an mOffset of 50 moves the content down 50 px. The header, whose bottom sits at
        // the content's top, then shows its lowest 50 px.
        int top = getPaddingTop() + mOffset;
        // The footer's top follows the content's bottom, so a negative offset brings it into view
        // from below.
        int bottom = getMeasuredHeight() - getPaddingBottom() + mOffset;
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mFooterView != null) {
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without content or a handler, the frame behaves as a plain ViewGroup.
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 上次的收回还没做完就直接收到原位
                if (mCloseAnimator != null && mCloseAnimator.isStarted()) mCloseAnimator.end();
                // The down event is always passed to the children and always reported as consumed,
                // so this frame receives the rest of the gesture even when no child takes it.
                mDownX = e.getX();
                mDownY = e.getY();
                mLastY = mDownY;
                mPulling = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from mLastY, which may include leftover rounding, not from the
                // down point.
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // While loading, no pull is made and the move falls through to the children.
                if (mStatus == PTR_STATUS_LOADING) break;
                // The horizontal check applies only before a pull starts, and compares total
                // travel since the down point.
                if (!mPulling && mDisableWhenHorizontalMove && Math.abs(e.getX() - mDownX) > Math.abs(e.getY() - mDownY)) break;
                // A pull-down continues whenever the header is already out. From rest, it needs a
                // downward move and the handler's consent.
                if (mOffset > 0 || (mOffset == 0 && dy > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    startPull(e);
                    // Example: a dy of 10 with resistance 1.7 gives pullDown 5 (5.88 truncated).
                    // Then 10 - 5 × 1.7 = 1.5 px is subtracted from mLastY, so the next move
                    // counts it again.
                    int pullDown = (int) (dy / mResistanceHeader);
                    mLastY -= dy - pullDown * mResistanceHeader;
                    // Clamped at zero, so reversing a pull-down stops at rest instead of turning
                    // into a pull-up during the same move.
                    moveTo(Math.max(0, mOffset + pullDown), true);
                    return true;
                }
                // Mode.BOTH is needed only to start a pull-up; once the footer is out, it follows
                // the finger in either mode.
                if (mOffset < 0 || (mOffset == 0 && dy < 0 && mMode == Mode.BOTH && mPtrHandler.checkCanDoLoadMore(this, mContent, mFooterView))) {
                    startPull(e);
                    int pullUp = (int) (dy / mResistance);
                    mLastY -= dy - pullUp * mResistance;
                    moveTo(Math.min(0, mOffset + pullUp), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that never became a pull goes to the children as usual.
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** 开始拉动时取消子视图已收到的按下 */
    private void startPull(MotionEvent e) {
        // The cancel and the PREPARE step run only on the first pulling move of a gesture.
        if (mPulling) return;
        mPulling = true;
        // The ACTION_CANCEL copy tells the children to drop the press they already received. It is
        // recycled right after dispatch.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        // Handlers hear onUIRefreshPrepare once, when a pull starts from INIT.
        if (mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) handler.onUIRefreshPrepare(this);
        }
    }

    private void moveTo(int offset, boolean isUnderTouch) {
        // Unchanged offsets are skipped, so there is no relayout and no repeated handler call.
        if (offset == mOffset) return;
        mOffset = offset;
        requestLayout();
        // Negative offsets, with the footer out, are not reported to the UI handlers; the
        // indicator keeps its last non-negative value.
        if (mOffset >= 0) {
            mPtrIndicator.setCurrentPos(mOffset);
            for (PtrUIHandler handler : mUIHandlers) handler.onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
    }

    private void onRelease() {
        // The mOffset > 0 test keeps a pull-up out of this branch. Example with a 60 px header:
        // releasing at 80 px (at least 72) starts refreshing and holds the content at 60 px, while
        // releasing at 70 px closes.
        if (mOffset > 0 && mOffset >= getOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            moveTo(pullViewHeight(mHeaderView), false);
            for (PtrUIHandler handler : mUIHandlers) handler.onUIRefreshBegin(this);
            mPtrHandler.onRefreshBegin(this);
        } else if (mOffset < 0 && -mOffset >= getOffsetToLoadMore()) {
            mStatus = PTR_STATUS_LOADING;
            mLoadingMore = true;
            // Load-more holds the content one footer height up, and UI handlers get no begin call
            // for it.
            moveTo(-pullViewHeight(mFooterView), false);
            mPtrHandler.onLoadMoreBegin(this);
        } else {
            closeTo0();
        }
    }

    /** 收回到原位，之后复位到初始状态 */
    private void closeTo0() {
        if (mCloseAnimator != null) mCloseAnimator.cancel();
        // Status goes back to INIT as soon as closing starts, not when the animation ends.
        mStatus = PTR_STATUS_INIT;
        mCloseAnimator = ValueAnimator.ofInt(mOffset, 0).setDuration(mDurationToClose);
        mCloseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are ignored while a finger is pulling, so the touch keeps control of the
                // offset.
                if (!mPulling) moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        mCloseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPulling) return;
                // Runs when the animation finishes or is ended early by a new touch. It forces the
                // offset to exactly zero and resets each UI handler, unless a pull is under way.
                moveTo(0, false);
                for (PtrUIHandler handler : mUIHandlers) handler.onUIReset(PtrFrameLayout.this);
            }
        });
        mCloseAnimator.start();
    }

    /** The pull-down header, also read as the headerView property. */
    public View getHeaderView() {
        return mHeaderView;
    }
}
