package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.util.AttributeSet
import android.widget.Gallery

/**
 * 首页指导价的横向翻页列表，每页一组价格卡片
 */
@Suppress("DEPRECATION")
class GalleryView(context: Context, attrs: AttributeSet?) : Gallery(context, attrs)
