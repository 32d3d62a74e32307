/*
 * Feeds a Gallery with pages of guide-price items, each page a list of GuidePriceItemEntity shown
 * as a two-column grid. For any non-empty data, getCount reports Integer.MAX_VALUE so the Gallery
 * seems endless. getItem and getView fold each position back into the real page count with modulo.
 * setNewData swaps the whole page list and notifies the Gallery. Each getView inflates a new page
 * and builds a fresh BaseQuickAdapter, whose convert binds one entity per grid cell.
 */
package com.bridarex.cqdazong.direr.main.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Gallery
import android.widget.ImageView
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.GuidePriceItemEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * gallery 导购价格列表
 */
class GalleryAdapter(val mContext: Context, var priceItemData: ArrayList<List<GuidePriceItemEntity>>?) : BaseAdapter() {
    private val mInflater = LayoutInflater.from(mContext)
    /**
     * With 3 pages the count is still Integer.MAX_VALUE; an empty or null list gives 0, so the
     * Gallery shows nothing.
     */
    override fun getCount(): Int {
        return if (priceItemData != null) {
            if (priceItemData!!.size > 0) {
                Integer.MAX_VALUE
            } else {
                0
            }
        } else {
            0
        }
    }

    override fun getItem(position: Int): Any? {
        try {
            if (priceItemData != null && priceItemData!!.size > 0) {
                var pos = position
                // A negative position gets one size added before the modulo: with 3 pages, -1
                // becomes 2, and 7 becomes 7 % 3 = 1.
                if (pos < 0) pos += priceItemData!!.size
                val i = pos % priceItemData!!.size
                return priceItemData!!.get(i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun setNewData(priceItemData: ArrayList<List<GuidePriceItemEntity>>) {
        this.priceItemData = priceItemData
        // notifyDataSetChanged makes the Gallery ask for its views again, so the new pages replace
        // the old ones.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        try {
            // The position is reduced here and again in getItem; with 3 pages, position 10 gives 1
            // either way.
            val i = position % priceItemData!!.size
            var dataItem = getItem(i) as List<GuidePriceItemEntity>
            // convertView is not reused: each call inflates a new page, so its grid is built from
            // the current data.
            view = mInflater.inflate(R.layout.item_gallery_rv_layout, null)
            val recyclerView = view!!.findViewById<View>(R.id.gallery_rv) as RecyclerView
            // The page takes Gallery.LayoutParams sized MATCH_PARENT in both directions so it
            // fills the Gallery.
            view.setLayoutParams(Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT))
            // Two columns, so a page with 5 items shows three rows, the last with one cell.
            recyclerView.layoutManager = GridLayoutManager(mContext, 2)
            val adapter: RecyclerView.Adapter<*> = object : BaseQuickAdapter<GuidePriceItemEntity>(R.layout.item_gallery_price_layout, dataItem) {
                override fun convert(viewHolder: BaseViewHolder?, itemEntity: GuidePriceItemEntity) {
                    viewHolder!!.getView<TextView>(R.id.tv_productName).setText(DataConvertUtils.StringIsNullConvert(itemEntity.product_name, ""))
                    viewHolder.getView<TextView>(R.id.tv_norms).setText(DataConvertUtils.StringIsNullConvert(itemEntity.norms, ""))
                    viewHolder.getView<TextView>(R.id.tv_production).setText(DataConvertUtils.StringIsNullConvert(itemEntity.production, ""))
                    viewHolder.getView<TextView>(R.id.tv_material).setText(DataConvertUtils.StringIsNullConvert(itemEntity.material, ""))
                    viewHolder.getView<TextView>(R.id.tv_updateTime).setText(DataConvertUtils.StringIsNullConvert(itemEntity.update_time, ""))
                    // "D" shows green with a "-" prefix, "Z" red with "+", and "P" orange with no
                    // sign. Any other value, including null, blanks the change count and hides
                    // tv_jscbj. It also clears the icon and the guide price.
                    if (DataConvertUtils.StringIsNullConvert(itemEntity.ups_and_downs, "") == "D") {
                        viewHolder.getView<ImageView>(R.id.iv_upsAndDowns).setImageResource(R.mipmap.ic_index_d)
                        viewHolder.getView<TextView>(R.id.tv_changeCount).text = "-" + itemEntity.change_count
                        viewHolder.getView<TextView>(R.id.tv_changeCount).setTextColor(Color.parseColor("#60b531"))
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).text = itemEntity.guide_price
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).setTextColor(Color.parseColor("#60b531"))
                        // Each signed branch sets tv_jscbj visible because RecyclerView reuses
                        // holders, and a holder last bound to an unknown trend would still have it
                        // gone.
                        viewHolder.getView<TextView>(R.id.tv_jscbj).visibility = View.VISIBLE
                    } else if (DataConvertUtils.StringIsNullConvert(itemEntity.ups_and_downs, "") == "Z") {
                        viewHolder.getView<ImageView>(R.id.iv_upsAndDowns).setImageResource(R.mipmap.ic_index_z)
                        viewHolder.getView<TextView>(R.id.tv_changeCount).text = "+" + itemEntity.change_count
                        viewHolder.getView<TextView>(R.id.tv_changeCount).setTextColor(Color.parseColor("#fc4d4a"))
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).text = itemEntity.guide_price
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).setTextColor(Color.parseColor("#fc4d4a"))
                        viewHolder.getView<TextView>(R.id.tv_jscbj).visibility = View.VISIBLE
                    } else if (DataConvertUtils.StringIsNullConvert(itemEntity.ups_and_downs, "") == "P") {
                        viewHolder.getView<ImageView>(R.id.iv_upsAndDowns).setImageResource(R.mipmap.ic_index_p)
                        viewHolder.getView<TextView>(R.id.tv_changeCount).text = itemEntity.change_count.toString() + ""
                        viewHolder.getView<TextView>(R.id.tv_changeCount).setTextColor(Color.parseColor("#ff9900"))
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).text = itemEntity.guide_price
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).setTextColor(Color.parseColor("#ff9900"))
                        viewHolder.getView<TextView>(R.id.tv_jscbj).visibility = View.VISIBLE
                    } else {
                        // These resets undo what a recycled holder showed for its previous item.
                        viewHolder.getView<ImageView>(R.id.iv_upsAndDowns).setImageDrawable(null)
                        viewHolder.getView<TextView>(R.id.tv_guidePrice).text = ""
                        viewHolder.getView<TextView>(R.id.tv_changeCount).text = ""
                        viewHolder.getView<TextView>(R.id.tv_jscbj).visibility = View.GONE
                    }
                }
            }
            recyclerView.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If an exception is caught before inflation, the returned view is the incoming
        // convertView.
        return view!!
    }
}
