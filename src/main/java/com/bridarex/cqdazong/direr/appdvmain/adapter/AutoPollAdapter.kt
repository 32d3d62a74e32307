/*
 * Feeds an endlessly looping list of trade rows: getItemCount reports Int.MAX_VALUE, and
 * onBindViewHolder maps each adapter position back into mData by modulo, so the same entries
 * repeat as the list scrolls. Each row is inflated from one layout and bound through
 * AutoPollViewHolder, which looks up its four views once. setNewData swaps the backing list and
 * redraws every row. When the list is empty, rows are still created, but their container is
 * hidden.
 */
package com.bridarex.cqdazong.direr.appdvmain.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.main.entity.DynamicTradeEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

/**
 * 功能：AutoPollRecyclerView 的自定义adapter
 */
class AutoPollAdapter(mContext: Context, mData : MutableList<DynamicTradeEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_deal_dynamic_layout, parent, false)
        return AutoPollViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val size: Int = mData.size
        // An empty list must not reach the modulo below, because position % 0 would throw
        // ArithmeticException.
        if (size != 0) {
            //无限轮播
            val dynamicTradeEntity = mData[position % size]

            when (holder) {
                is AutoPollViewHolder -> {
                    holder.title_tv.text = DataConvertUtils.StringIsNullConvert(dynamicTradeEntity.product_name, "") //动态交易的名称
                    holder.num_tv.text = "${DataConvertUtils.StringIsNullConvert(dynamicTradeEntity.pre_quantity, "")}" + "吨"  //数量
                    holder.time_tv.text = "下单时间：${DataConvertUtils.StringIsNullConvert(dynamicTradeEntity.billing_time, "")}"  //下单的时间
                    holder.deal_item_constraint.visibility = View.VISIBLE
                }
            }
        } else {
            when (holder) {
                is AutoPollViewHolder -> {
                    // The row view exists even with no data, so it is hidden rather than left
                    // showing stale text from a recycled holder.
                    holder.deal_item_constraint.visibility = View.GONE
                }
            }
        }

    }

    override fun getItemCount(): Int {
        // The huge count lets scrolling go on with no visible end, and onBindViewHolder folds
        // positions back into the real list.
        return Int.MAX_VALUE
    }

    fun setNewData(mData: MutableList<DynamicTradeEntity>) {
        this.mData = mData
        // Every row is rebound, because any position may map to any entry after the size changes.
        notifyDataSetChanged()
    }

    private val mContext: Context = mContext
    /**
     * Kept as a var so setNewData can replace it, and bound rows read it lazily on each bind.
     */
    private var mData: MutableList<DynamicTradeEntity> = mData

    inner class AutoPollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val title_tv = itemView.findViewById<View>(R.id.title_tv) as TextView
         val num_tv = itemView.findViewById<View>(R.id.num_tv) as TextView
         val time_tv = itemView.findViewById<View>(R.id.time_tv) as TextView
         val deal_item_constraint = itemView.findViewById<View>(R.id.deal_item_constraint) as ConstraintLayout
    }

}
