/*
 * Reads every network's integration status on the shared work thread and splits the networks into
 * succeeded, failed and unmediated groups. Each non-empty group becomes one fold section whose
 * rows describe its networks. The result goes back to the caller on the main thread, so callbacks
 * may touch views.
 */
package com.anythink.debug.contract.integratecheck

import com.anythink.debug.R
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldItemType
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.bean.MediatedInfo.MediatedStatus
import com.anythink.debug.bean.MediatedInfo.NetworkStatus
import com.anythink.debug.bean.MediatedInfo.NetworkStatusList
import com.anythink.debug.manager.DebugTaskManager
import com.anythink.debug.util.formatResString
import com.anythink.debug.util.getResString

/**
 * Runs the integration check on the work thread and groups the networks by status. The callback
 * gets an empty list when the config cannot be read.
 */
class IntegrateCheckModel : IntegrateCheckContract.Model {

    private val integrateCheckHelper = IntegrateCheckHelper()

    override fun loadFoldList(callback: (List<FoldListData>) -> Unit) {
        DebugTaskManager.runOnWorkThread {
            // Networks whose status is none of the three are dropped. A readable config with no
            // networks also yields an empty list, which callers cannot tell apart from a failed
            // read.
            val result = integrateCheckHelper.getNetworkStatusList()?.let { list ->
                val statusList = NetworkStatusList(
                    list.filter { it.status == MediatedStatus.SUCCEED },
                    list.filter { it.status == MediatedStatus.FAILED },
                    list.filter { it.status == MediatedStatus.UNMEDIATED }
                )
                listOf(
                    R.string.anythink_debug_status_succeed to statusList.succeedList,
                    R.string.anythink_debug_status_failed to statusList.failedList,
                    R.string.anythink_debug_status_unmediated to statusList.unMediatedList
                ).filter { it.second.isNotEmpty() }.map { (statusNameId, networks) ->
                    FoldListData(
                        "${getResString(statusNameId)} (${networks.size})",
                        networks.map { buildFoldItem(it, getResString(statusNameId)) }
                    )
                }
            } ?: emptyList()
            // The list is built off the main thread; only the callback moves to it.
            DebugTaskManager.runOnMainThread {
                callback(result)
            }
        }
    }

    /**
     * Row text, one line each: the network and adapter versions, then the status name, then an
     * error line and an advice line only when those are non-empty. Skipped lines leave no blank
     * line.
     */
    private fun buildFoldItem(networkStatus: NetworkStatus, statusName: String) = FoldItem(
        title = networkStatus.name ?: "",
        content = listOfNotNull(
            formatResString(R.string.anythink_debug_network_versions, networkStatus.version, networkStatus.adapterVersion),
            statusName,
            networkStatus.mediatedErrorMsg.takeIf { it.isNotEmpty() }
                ?.let { formatResString(R.string.anythink_debug_network_error, it) },
            networkStatus.mediatedAdvice?.takeIf { it.isNotEmpty() }
                ?.let { formatResString(R.string.anythink_debug_ad_test_advice, it) }
        ).joinToString("\n"),
        type = FoldItemType.INTEGRATE_STATUS,
        networkStatus = networkStatus
    )
}
