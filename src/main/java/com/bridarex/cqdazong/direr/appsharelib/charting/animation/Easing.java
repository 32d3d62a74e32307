/*
 * Holds the one easing option that the pie chart's animateY accepts.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.animation;

/**
 * 图表动画的缓动方式（饼图按此名调用；图表直接绘出，不做动画）
 */
public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
