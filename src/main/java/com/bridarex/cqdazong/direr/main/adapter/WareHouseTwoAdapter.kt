/*
 * Feeds a list view with warehouse account entries, one row per entry showing its cargoOwner text.
 * getCount yields zero for a null list. getView reuses the row offered by the list and looks up
 * the text view only when it inflates a fresh row, keeping it in a holder on the tag.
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

class WareHouseTwoAdapter(private val context:Context,private var showData:List<WareHouseAccountEntity.WareHouseAccounts>?):BaseAdapter() {
    private val inflater: LayoutInflater
    override fun getCount(): Int {
        return if (null==showData) 0 else showData!!.size
    }

    override fun getItem(position: Int): Any {
        return showData!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
   /**
    * Replaces the list that getCount and getView read on their next call.
    */
   public fun setmDatas(mDatas:List<WareHouseAccountEntity.WareHouseAccounts>){
       showData=mDatas
    }

    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
        val convertView=convertView
        var hodler:ViewHodler
        // Holds the row to return: the recycled view when one is offered, else the view inflated
        // below.
        var convertView1=convertView
        if(convertView==null){
            hodler= ViewHodler()
            convertView1=inflater.inflate(R.layout.item_onrv_layout,null)
            hodler.textViewName=convertView1!!.findViewById(R.id.item_tvname)
            convertView1.tag=hodler
        }else{
            hodler= convertView.tag as ViewHodler
        }
        val entity=showData!![i]
        hodler.textViewName!!.setText(entity.cargoOwner)
        return convertView1!!
    }

    private class ViewHodler {
        var textViewName: TextView?=null
    }

    init {
        this.inflater=LayoutInflater.from(context)
    }
}
