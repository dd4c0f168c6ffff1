/*
 * Asks a presenter, created by reflection, for the network's fold sections in loadData and shows
 * them through the adapter. A row click passes that row to a new source-test page.
 */
package com.anythink.debug.fragment

import android.view.View
import android.widget.ListView
import com.anythink.debug.R
import com.anythink.debug.adapter.FoldListViewAdapter
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.contract.PresenterFactory
import com.anythink.debug.contract.debuggerinfo.DebuggerInfoContract
import com.anythink.debug.contract.debuggerinfo.DebuggerInfoPresenter
import com.anythink.debug.fragment.base.BaseIntegrateStatusFragment
import com.anythink.debug.view.listener.FoldItemViewClickListener

/**
 * A network's page: its ad formats and their debug types; a debug type opens its source test.
 */
class DebuggerInfoFragment : BaseIntegrateStatusFragment(), DebuggerInfoContract.View,
    FoldItemViewClickListener {

    private var listView: ListView? = null

    override fun getLayoutId(): Int {
        return R.layout.anythink_debug_fg_basic_info
    }

    override fun initViews() {
        listView = view?.findViewById(R.id.anythink_debug_list_view)
    }

    override fun loadData() {
        // The presenter is not kept; it serves this one request. A page opened without a foldItem
        // passes a null status.
        PresenterFactory.createPresenter(this, DebuggerInfoContract.View::class.java,
            DebuggerInfoPresenter::class.java)?.requestFoldList(getNetworkStatus())
    }

    override fun showFoldList(foldListDataList: List<FoldListData>) {
        // Results that arrive after the view is gone are dropped.
        val context = view?.context ?: return
        // Stored so the share control can send what the page shows.
        setFoldListDataList(foldListDataList)
        FoldListViewAdapter(context, listView, foldListDataList, this)
    }

    override fun onItemViewClick(view: View?, foldItem: FoldItem?) {
        // The clicked row becomes the new page's foldItem before the page is added, so its
        // loadData can read it.
        openPage(NetworkSourceTestFragment.newInstance().also { it.foldItem = foldItem })
    }
}
