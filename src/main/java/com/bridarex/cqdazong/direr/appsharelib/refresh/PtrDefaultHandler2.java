/*
 * Subclasses supply the refresh and load-more actions. PtrFrameLayout asks the two checks, on a
 * move made while the offset is zero, whether a pull may start. Each check walks the content and
 * its visible descendants, and any one that can still scroll that way blocks the pull.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载的回调。默认：内容已到顶才能下拉刷新，已到底才能上拉加载
 */
public abstract class PtrDefaultHandler2 {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !canScroll(content, -1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !canScroll(content, 1);
    }

    /** 内容或其中显示着的子视图还能否往该方向滚动（-1 向上，1 向下） */
    private static boolean canScroll(View view, int direction) {
        // Stops at the first view that can still scroll. A page whose inner list is partly
        // scrolled therefore blocks both pulls.
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }
}
