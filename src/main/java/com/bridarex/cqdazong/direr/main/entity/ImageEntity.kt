package com.bridarex.cqdazong.direr.main.entity

/**
 * 选中的一张图片：本地文件路径
 */
data class ImageEntity(val path: String?)
