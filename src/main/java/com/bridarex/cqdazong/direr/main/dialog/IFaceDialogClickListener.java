/*
 * Declares the two callbacks a dialog's owner implements, one per button outcome.
 */
package com.bridarex.cqdazong.direr.main.dialog;

/**
 * 提示弹窗的按钮回调：确定传回 obj，关闭时回调 onFaceDialogClose
 */
public interface IFaceDialogClickListener {
    void onFaceDialogClick(Object obj);

    void onFaceDialogClose();
}
