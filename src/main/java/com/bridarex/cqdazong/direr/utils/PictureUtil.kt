package com.bridarex.cqdazong.direr.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File

/**
 * 上传前的图片压缩：按比例缩小后的位图，压缩后的文件放在相册目录下
 */
object PictureUtil {

    /** 压缩图片所在的目录，没有时创建 */
    @JvmStatic
    fun getAlbumDir(): File {
        val dir = File(Environment.getExternalStorageDirectory(), "dazong_album")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** 缩小到长边不超过 1280 像素的位图 */
    @JvmStatic
    fun getSmallBitmap(filePath: String): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        var sampleSize = 1
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }
}
