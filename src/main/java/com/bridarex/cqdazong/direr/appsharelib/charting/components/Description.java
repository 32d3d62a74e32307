/*
 * Holds a caption that the pie chart draws at its bottom right. Empty text or a disabled flag
 * hides it.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.components;

/**
 * 图表的描述文字，启用且不为空时画在图表右下角
 */
public class Description {
    private String text = "";
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
