/*
 * Shows a list of plain strings, one item_onestring_rv_layout row each, and reuses rows through a
 * ViewHodler kept in the view tag.
 */
package com.bridarex.cqdazong.direr.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bridarex.cqdazong.direr.R

class StringSelectAdapter(private val context: Context, private var showData: List<String>?) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        // A null list gives 0 rows.
        return if (showData != null) showData!!.size else 0
    }

    override fun getItem(position: Int): Any? {
        return showData!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * 更改数据源
     *
     * @param mDatas 新的数据源
     */
    fun setmDatas(mDatas: List<String>) {
        // This does not notify; callers must call notifyDataSetChanged after swapping the list.
        showData = mDatas
    }

    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View? {
        var convertView = convertView
        val hodler: ViewHodler?
        if (convertView == null) {
            hodler = ViewHodler()
            convertView = inflater.inflate(R.layout.item_onestring_rv_layout, null)
            hodler.textViewName = convertView.findViewById<View>(R.id.item_tvname) as TextView
            convertView.tag = hodler
        } else {
            hodler = convertView.tag as ViewHodler
        }
        val entity = showData!![i]
        hodler.textViewName!!.text = entity
        return convertView
    }

    private class ViewHodler {
        var textViewName: TextView? = null
    }
}
