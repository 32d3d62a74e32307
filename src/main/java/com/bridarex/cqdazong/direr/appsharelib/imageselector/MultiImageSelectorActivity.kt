/*
 * Lets the user pick images from external storage and returns their paths. onCreate reads the
 * limit, the mode and any preselected paths from the intent. It scans storage recursively into the
 * images list and shows that list in a three-column grid. Each tap goes through select, which
 * returns at once in single mode or else toggles the path in the selected list, then refreshes the
 * commit button. Both the commit button and single mode finish with RESULT_OK and the paths under
 * select_result.
 */
package com.bridarex.cqdazong.direr.appsharelib.imageselector

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import com.bridarex.cqdazong.direr.appsharelib.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.io.File

/**
 * 多图选择：列出设备存储上的图片文件，勾选（至多 max_select_count 张，default_list 为已选）后
 * 把所选路径以 select_result 返回；select_count_mode 为 0 时点一张即返回
 */
class MultiImageSelectorActivity : Activity() {
    private val images = ArrayList<String>()
    private val selected = ArrayList<String>()
    private var maxCount = 9
    private var mode = MODE_MULTI
    /**
     * Assigned in onCreate before showCount first runs, and showCount dereferences it.
     */
    private var commit: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_image_selector_layout)
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9)
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI)
        // Preselected paths count toward the limit and show as checked if they appear in the scan.
        intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST)?.let { selected.addAll(it) }

        // Only mounted storage is scanned. Otherwise the grid stays empty.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            findImages(Environment.getExternalStorageDirectory())
        }
        commit = findViewById(R.id.commit)
        commit!!.setOnClickListener { finishWith(selected) }
        val grid = findViewById<RecyclerView>(R.id.grid)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = object : CommonAdapter<String>(this, R.layout.item_image_selector_layout, images) {
            override fun convert(holder: ViewHolder, path: String, position: Int) {
                val options = BitmapFactory.Options()
                // Decodes at 1/8 width and height, about 1/64 of the pixels, for thumbnails.
                options.inSampleSize = 8
                holder.getView<ImageView>(R.id.image).setImageBitmap(BitmapFactory.decodeFile(path, options))
                holder.getView<CheckBox>(R.id.checkmark).isChecked = selected.contains(path)
                // Rebinding the tapped item redraws its checkbox from the selected list.
                holder.itemView.setOnClickListener { select(path); notifyItemChanged(position) }
            }
        }
        showCount()
    }

    private fun select(path: String) {
        when {
            // Single mode returns only the tapped path and leaves out earlier selections.
            mode == MODE_SINGLE -> finishWith(arrayListOf(path))
            selected.contains(path) -> selected.remove(path)
            // Removal is checked before the limit, so a full selection can still be reduced.
            selected.size >= maxCount -> Toast.makeText(this, "最多只能选择${maxCount}张图片", Toast.LENGTH_SHORT).show()
            else -> selected.add(path)
        }
        showCount()
    }

    private fun showCount() {
        // For example, 2 chosen out of 9 shows 完成(2/9). With nothing chosen, the button is
        // disabled.
        commit!!.text = "完成(${selected.size}/$maxCount)"
        commit!!.isEnabled = selected.isNotEmpty()
    }

    private fun finishWith(paths: ArrayList<String>) {
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, paths))
        finish()
    }

    /** 目录下（含子目录）的 jpg、jpeg、png 图片 */
    private fun findImages(dir: File) {
        // listFiles gives null for unreadable directories, which are skipped. Sorting is per
        // directory, so subfolder contents appear at the subfolder's place by name.
        dir.listFiles()?.sortedBy { it.name }?.forEach {
            if (it.isDirectory) {
                findImages(it)
            } else if (it.name.substringAfterLast('.').lowercase() in listOf("jpg", "jpeg", "png")) {
                images.add(it.absolutePath)
            }
        }
    }

    companion object {
        const val EXTRA_SELECT_COUNT = "max_select_count"
        const val EXTRA_SELECT_MODE = "select_count_mode"
        const val EXTRA_DEFAULT_SELECTED_LIST = "default_list"
        const val EXTRA_RESULT = "select_result"
        const val MODE_SINGLE = 0
        const val MODE_MULTI = 1
    }
}
