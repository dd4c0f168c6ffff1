/*
 * The page starts idle with a start control. Starting a check turns that into a refresh control,
 * and the result either fills the list or shows an error text. The debugger-mode switch writes the
 * SDK's mode through the presenter. A row click records the switch state on the row before the
 * network page opens. All presenter calls go through a nullable field, so if the presenter cannot
 * be created, every control does nothing.
 */
package com.anythink.debug.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import com.anythink.debug.R
import com.anythink.debug.adapter.FoldListViewAdapter
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.contract.PresenterFactory
import com.anythink.debug.contract.integratecheck.IntegrateCheckContract
import com.anythink.debug.contract.integratecheck.IntegrateCheckPresenter
import com.anythink.debug.fragment.base.BaseFragment
import com.anythink.debug.view.hide
import com.anythink.debug.view.listener.FoldItemViewClickListener
import com.anythink.debug.view.show

/**
 * The first page: checks which networks are integrated and opens a network's page.
 */
class IntegrateCheckFragment : BaseFragment(), IntegrateCheckContract.View, FoldItemViewClickListener {

    private var startCheckView: View? = null
    private var refreshView: View? = null
    private var debuggerModeSwitch: CompoundButton? = null
    private var errorView: TextView? = null
    private var listView: ListView? = null
    private var presenter: IntegrateCheckContract.Presenter? = null

    override fun getLayoutId(): Int {
        return R.layout.anythink_debug_fg_integrate_check
    }

    override fun initViews() {
        startCheckView = view?.findViewById(R.id.anythink_debug_start_check)
        refreshView = view?.findViewById(R.id.anythink_debug_refresh)
        debuggerModeSwitch = view?.findViewById(R.id.anythink_debug_switch_debugger_mode)
        errorView = view?.findViewById(R.id.anythink_debug_tv_error)
        listView = view?.findViewById(R.id.anythink_debug_list_view)
        // Created here, after the views are found and before setListeners binds them.
        presenter = PresenterFactory.createPresenter(this, IntegrateCheckContract.View::class.java,
            IntegrateCheckPresenter::class.java)
    }

    override fun setListeners() {
        // A check already running is not started again.
        startCheckView?.setOnClickListener { if (presenter?.isChecking() == false) presenter?.startCheck() }
        refreshView?.setOnClickListener { if (presenter?.isChecking() == false) presenter?.refresh() }
        // Each toggle writes the SDK's debugger mode at once.
        debuggerModeSwitch?.setOnCheckedChangeListener { _, isChecked -> presenter?.setDebuggerMode(isChecked) }
    }

    override fun showFoldList(foldListDataList: List<FoldListData>) {
        val context = view?.context ?: return
        // The list and the error text are never shown together; showError does the reverse.
        errorView?.hide()
        listView?.show()
        setFoldListDataList(foldListDataList)
        // The new adapter attaches itself, replacing the one from the previous check.
        FoldListViewAdapter(context, listView, foldListDataList, this)
    }

    override fun onItemViewClick(view: View?, foldItem: FoldItem?) {
        // The switch's state at click time goes with the row to the next page.
        presenter?.onFoldItemClick(foldItem, debuggerModeSwitch?.isChecked == true)
    }

    override fun onFoldItemClick(foldItem: FoldItem?) {
        // A null row opens nothing.
        foldItem ?: return
        openPage(DebuggerInfoFragment().also { it.foldItem = foldItem })
    }

    override fun setDebuggerMode(debuggerMode: Boolean) {
        debuggerModeSwitch?.isChecked = debuggerMode
    }

    override fun showError(errorMsg: String) {
        listView?.hide()
        errorView?.show()
        errorView?.text = errorMsg
    }

    override fun setChecked(isChecked: Boolean) {
        // During or after a check only refresh is offered; before the first check only start is
        // offered.
        startCheckView?.visibility = if (isChecked) View.GONE else View.VISIBLE
        refreshView?.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
}
