/*
 * Builds one row view per fold section, reusing recycled rows, and attaches itself to the ListView
 * as soon as it is constructed.
 */
package com.anythink.debug.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.view.FoldListView
import com.anythink.debug.view.listener.FoldItemViewClickListener

/**
 * Sets itself on the list view: one FoldListView per FoldListData, whose item clicks go to the
 * listener.
 */
class FoldListViewAdapter(
    private val context: Context,
    listView: ListView?,
    private val foldListDataList: List<FoldListData>,
    private val itemViewClickListener: FoldItemViewClickListener? = null
) : BaseAdapter() {

    init {
        // Because it attaches here, callers only construct the adapter. A null list view leaves it
        // unattached.
        listView?.adapter = this
    }

    override fun getCount() = foldListDataList.size

    override fun getItem(position: Int) = foldListDataList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        ((convertView as? FoldListView) ?: FoldListView(context)).apply {
            setFoldItemViewClickListener(itemViewClickListener)
            setFoldListDataAndInitView(foldListDataList[position])
        }
}
