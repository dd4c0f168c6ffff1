/*
 * Set foldItem before the page is added, because pages read it from loadData, which runs when the
 * view is created. Both getters return null while it is unset.
 */
package com.anythink.debug.fragment.base

import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.MediatedInfo

/**
 * A page about one network, opened from a FoldItem: its status and, from a debug-type row, its
 * debugger info.
 */
abstract class BaseIntegrateStatusFragment : BaseFragment() {

    var foldItem: FoldItem? = null

    fun getNetworkStatus(): MediatedInfo.NetworkStatus? = foldItem?.networkStatus

    fun getNetworkDebuggerInfo(): MediatedInfo.NetworkDebuggerInfo? = foldItem?.debuggerInfo
}
