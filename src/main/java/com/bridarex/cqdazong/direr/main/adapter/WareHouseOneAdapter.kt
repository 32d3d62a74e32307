/*
 * Feeds a list view with warehouse account items, one row per item showing its warehouseName.
 * getCount reports zero while the list is null. getView reuses rows through a holder kept in each
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.bridarex.cqdazong.direr.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity

class WareHouseOneAdapter(private val context: Context, private var showData: List<WareHouseAccountEntity.WareHouseAccountItemEntity>?) :
        BaseAdapter() {
    /**
     * Set once in the init block from the constructor's context, and used by getView to inflate
     * new rows.
     */
    private val inflater: LayoutInflater
    override fun getCount(): Int {
        return if (null == showData) 0 else showData!!.size
    }

    override fun getItem(position: Int): Any {
        return showData!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
   public fun setmDatas(mDatas: List<WareHouseAccountEntity.WareHouseAccountItemEntity>) {
        this.showData = mDatas
    }

    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView: View? = convertView
        val hodler: ViewHodler
        // A null convertView means no recycled row is offered, so a row is inflated and its holder
        // is stored on the tag. Otherwise the tag already holds the holder stored here.
        if (convertView == null) {
            hodler = ViewHodler()
            convertView = inflater.inflate(R.layout.item_onrv_layout, null)
            hodler.textViewName = convertView!!.findViewById(R.id.item_tvname)
            convertView.tag = hodler
        } else {
            hodler = convertView.tag as ViewHodler
        }
        val entity = showData!![i]
        hodler.textViewName!!.setText(entity.warehouseName)
        return convertView
    }

    private class ViewHodler {
        var textViewName: TextView? = null
    }

    init {
        this.inflater = LayoutInflater.from(context)
    }
}
