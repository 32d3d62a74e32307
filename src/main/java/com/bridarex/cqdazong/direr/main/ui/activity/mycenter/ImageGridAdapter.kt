/*
 * Binds each selected image into a grid cell, loading it from its local path, and wires a delete
 * icon that removes the entry from the owning VipApproveActivity's imageData and refreshes that
 * activity's gridadapter.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.ImageEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ImageGridAdapter internal constructor(private val activity:VipApproveActivity,context: Context, layoutId: Int, entitys: MutableList<ImageEntity>) : CommonAdapter<ImageEntity>(context, layoutId, entitys) {

    override fun convert(holder: ViewHolder?, imageEntity: ImageEntity?, position: Int) {
        val mSelectedImage = holder!!.getView<SimpleDraweeView>(R.id.adapter_selected_images)
        mSelectedImage.setImageURI("file://" + imageEntity!!.path)

        val imagedelete = holder.getView<ImageView>(R.id.adapter_selected_images_delete)
        imagedelete.setImageResource(R.mipmap.image_delete)
        imagedelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the position captured at bind time; the full refresh that follows rebinds
                // every cell, so each delete icon gets its new position.
                activity.imageData!!.removeAt(position)
                activity.gridadapter!!.notifyDataSetChanged()
            }
        })

    }
}
