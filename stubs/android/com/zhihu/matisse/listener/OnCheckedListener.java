/*
 * Stand-in for matisse's check listener (com.zhihu.matisse, not served here): told whether the
 * chosen images have reached the most that may be chosen.
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
