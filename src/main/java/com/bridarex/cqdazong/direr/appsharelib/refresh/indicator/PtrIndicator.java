/*
 * Keeps the latest and previous header offsets. Each setCurrentPos moves the current value into
 * last, so the two can be compared to tell direction.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh.indicator;

/**
 * 下拉的位置：本次和上次移动后头部被拉出的高度（像素）
 */
public class PtrIndicator {
    private int mCurrentPosY = 0;
    private int mLastPosY = 0;

    public void setCurrentPos(int posY) {
        mLastPosY = mCurrentPosY;
        mCurrentPosY = posY;
    }

    public int getCurrentPosY() {
        return mCurrentPosY;
    }

    public int getLastPosY() {
        return mLastPosY;
    }
}
