/*
 * Shows SDK settings as fold lists. loadData creates a presenter that calls back into
 * showFoldListData, which stores the list and builds a FoldListViewAdapter over the ListView.
 */
package com.anythink.debug.fragment

import android.widget.ListView
import com.anythink.debug.R
import com.anythink.debug.adapter.FoldListViewAdapter
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.contract.PresenterFactory
import com.anythink.debug.contract.sdksetting.SdkSettingContract
import com.anythink.debug.contract.sdksetting.SdkSettingPresenter
import com.anythink.debug.fragment.base.BaseFragment

class SdkSettingFragment : BaseFragment(), SdkSettingContract.View {

    private var listView:ListView? = null

    override fun getLayoutId(): Int {
        return R.layout.anythink_debug_fg_basic_info
    }

    override fun initViews() {
        listView = view?.findViewById(R.id.anythink_debug_list_view)
    }

    override fun loadData() {
        super.loadData()
        // The presenter is not kept, and a new one is created on each loadData.
        PresenterFactory.createPresenter(this, SdkSettingContract.View::class.java,
            SdkSettingPresenter::class.java)?.loadSettingData()
    }

    override fun showFoldListData(foldListDataList:List<FoldListData>){
        setFoldListDataList(foldListDataList)

        // An empty list is still stored for the base class, but no adapter is built.
        if (foldListDataList.isEmpty()){
            return
        }

        val context = view?.context
        // Needs the fragment's view to exist, because the non-null assertion throws if context is
        // null.
        FoldListViewAdapter(context!!, listView, foldListDataList)
    }
}
