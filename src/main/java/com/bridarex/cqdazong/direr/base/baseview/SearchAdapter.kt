/*
 * List adapter with a Filter for an AutoCompleteTextView. performFiltering keeps the items of
 * objects whose toString contains the typed text, capped at maxMatch. publishResults swaps them
 * into shown, which getCount, getItem and getView read. setOriginalValues only replaces the source
 * list, and shown changes at the next filtering.
 */
package com.bridarex.cqdazong.direr.base.baseview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * 输入框（AutoCompleteTextView）的联想适配器：列出包含所输入文字的选项
 * @param resource 每行的布局，其根视图或第一个子视图是 TextView
 * @param maxMatch 最多列出几项，-1 为不限
 */
class SearchAdapter<T>(private val context: Context?, private val resource: Int,
                       private var objects: List<T>, private val maxMatch: Int) : BaseAdapter(), Filterable {

    /**
     * Starts as the full list, so everything is listed before the first filter.
     */
    private var shown: List<T> = objects

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): T = shown[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // A TextView root is used directly; otherwise the root's first child must be a TextView.
        val textView = view as? TextView ?: (view as ViewGroup).getChildAt(0) as TextView
        textView.text = getItem(position).toString()
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes empty text, which every string contains, so all items
            // match.
            val key = constraint?.toString() ?: ""
            var matched = objects.filter { it.toString().contains(key) }
            // Matching is case-sensitive. maxMatch -1 keeps all, 3 keeps the first 3 in source
            // order, and 0 keeps none.
            if (maxMatch >= 0) matched = matched.take(maxMatch)
            return FilterResults().apply {
                values = matched
                count = matched.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so shown is replaced only on the UI thread.
            shown = results.values as List<T>
            if (results.count > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
        }
    }

    /** 当前列出的项（过滤后的结果） */
    val currentList: List<T>
        get() = shown

    /** 换一份供过滤的原始数据，下次输入时按它过滤 */
    fun setOriginalValues(values: List<T>) {
        objects = values
    }
}

/** 同一个联想适配器的另一个名字 */
typealias SimpleSearchAdapter<T> = SearchAdapter<T>
