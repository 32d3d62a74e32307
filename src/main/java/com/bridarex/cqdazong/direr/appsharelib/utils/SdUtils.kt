/*
 * Measures and deletes the app's cache, files and databases directories. folderSize adds file
 * lengths recursively, and formatSize turns the total into a one-decimal K, M or G string.
 * deleteDir empties a directory recursively but leaves the directory itself. The external cache
 * counts only while external storage is mounted.
 */
package com.bridarex.cqdazong.direr.appsharelib.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 应用的缓存、文件与数据库的大小统计和清除
 */
object SdUtils {

    /** 内部与外部缓存目录的总大小，如 "0K"、"1.5M" */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += folderSize(context.externalCacheDir)
        }
        return formatSize(size)
    }

    /** 清除内部与外部缓存 */
    @JvmStatic
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /** 清除 /data/data/包名/files 下的内容 */
    @JvmStatic
    fun cleanFiles(context: Context) {
        deleteDir(context.filesDir)
    }

    /** 清除 /data/data/包名/databases 下的内容 */
    @JvmStatic
    fun cleanDatabases(context: Context) {
        // The databases directory is taken as a sibling of filesDir under the app's data
        // directory.
        deleteDir(File(context.filesDir.parent, "databases"))
    }

    /** 删除目录下的所有内容，目录本身保留 */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean {
        if (dir == null || !dir.exists()) {
            return false
        }
        // Subdirectories are emptied first because File.delete fails on a non-empty directory. The
        // return value only reports whether dir existed.
        dir.listFiles()?.forEach { if (it.isDirectory) deleteDir(it); it.delete() }
        return true
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0
        }
        if (!file.isDirectory) {
            return file.length()
        }
        // listFiles gives null for an unreadable directory, which counts as 0.
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        return when {
            // Example: 1,572,864 bytes is 1536 K, which falls in the M branch as "1.5M"; anything
            // under 1024 bytes shows "0K".
            kb < 1 -> "0K"
            kb < 1024 -> String.format("%.1fK", kb)
            kb < 1024 * 1024 -> String.format("%.1fM", kb / 1024)
            else -> String.format("%.1fG", kb / 1024 / 1024)
        }
    }
}
