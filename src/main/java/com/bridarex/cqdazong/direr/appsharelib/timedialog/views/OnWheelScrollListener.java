/*
 * Callbacks a WheelView makes when a drag starts and when it ends.
 */
package com.bridarex.cqdazong.direr.appsharelib.timedialog.views;

/**
 * 滚轮开始、结束滚动的回调
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
