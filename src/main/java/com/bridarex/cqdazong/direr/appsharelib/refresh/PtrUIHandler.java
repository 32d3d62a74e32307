/*
 * PtrFrameLayout calls these on each handler added with addPtrUIHandler. They cover prepare on the
 * first pull, position for non-negative offsets, and begin and complete for pull-down refresh.
 * Reset comes when closing ends.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh;

import com.bridarex.cqdazong.direr.appsharelib.refresh.indicator.PtrIndicator;

/**
 * 下拉刷新头部的界面回调：准备、开始刷新、刷新完成、复位，以及下拉位置变化
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame, boolean isUnderTouch);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
