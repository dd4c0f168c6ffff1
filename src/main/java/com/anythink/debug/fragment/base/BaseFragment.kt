/*
 * Subclasses supply a layout and override only the steps they need. DebuggerActivity reads
 * getShareData and handleBackPressed on the top page, and openPage routes through its showPage.
 */
package com.anythink.debug.fragment.base

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anythink.debug.activity.DebuggerActivity
import com.anythink.debug.bean.DebuggerShareBean
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.bean.toShareBean

/**
 * A page of the debug screens: inflates getLayoutId(), then runs initViews, setListeners and
 * loadData, and keeps the FoldListData it shows for sharing.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set by setFoldListDataList; null until then.
     */
    private var foldListDataList: List<FoldListData>? = null

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are found before listeners bind to them, and data loads last so that results fill
        // views that already exist.
        initViews()
        setListeners()
        loadData()
    }

    open fun initViews() = Unit

    open fun setListeners() = Unit

    open fun loadData() = Unit

    fun setFoldListDataList(foldListDataList: List<FoldListData>) {
        this.foldListDataList = foldListDataList
    }

    fun getFoldListDataList(): List<FoldListData>? = foldListDataList

    /**
     * What the share control sends; null when the page holds no data yet.
     */
    open fun getShareData(): DebuggerShareBean? = foldListDataList?.toShareBean()

    /**
     * true when the page used the back press itself.
     */
    open fun handleBackPressed(): Boolean = false

    /**
     * Opens another page above this one; back returns here.
     */
    fun openPage(page: BaseFragment) {
        (activity as? DebuggerActivity)?.showPage(page)
    }
}
