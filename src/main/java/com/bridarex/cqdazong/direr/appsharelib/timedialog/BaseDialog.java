/*
 * A dialog whose window is set up in onCreate from fields set earlier. These are the layout
 * resource, the window gravity, an optional animation style, and a width from the overridable
 * dialogWidth. The window also gets full height and a transparent background. The shown code reads
 * all of these only in onCreate, so setters called after the dialog is first created do not change
 * its window.
 */
package com.bridarex.cqdazong.direr.appsharelib.timedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 选择框的基类：整窗一个布局（含半透明遮罩），宽度由子类的 dialogWidth 决定，
 * 可换布局（resetContent）、出入动画（setAnimation）和位置（setGravity）
 */
public class BaseDialog extends Dialog {
    protected Context mContext;
    private int mLayoutResId;
    private int mAnimation = 0;
    private int mGravity = Gravity.CENTER;

    public BaseDialog(Context context, int layoutResId) {
        super(context);
        this.mContext = context;
        this.mLayoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, and this order keeps
        // that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dialogWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(mGravity);
            // Zero means no animation style, and the window keeps its default animations.
            if (mAnimation != 0) window.setWindowAnimations(mAnimation);
        }
    }

    /** 换用另一个布局，须在第一次显示前调用 */
    protected void resetContent(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    protected void setAnimation(int animationStyle) {
        this.mAnimation = animationStyle;
    }

    protected void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    /** 窗口宽度（像素），默认随内容 */
    protected int dialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
