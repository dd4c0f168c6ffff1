/*
 * Builds the debugger info fold list for one network from a bundled JSON file. loadFoldList stores
 * the network status in a field and then, on a worker thread, reads the file through
 * readDebugData. It turns each ad format object into a FoldListData whose items are
 * name-to-integer entries, and posts the list to the callback on the main thread. readDebugData
 * and buildFoldItems both read that stored status, so it must be set before either runs.
 */
package com.anythink.debug.contract.debuggerinfo

import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldItemType
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.bean.MediatedInfo.NetworkDebuggerInfo
import com.anythink.debug.bean.MediatedInfo.NetworkStatus
import com.anythink.debug.manager.DebugTaskManager
import com.anythink.debug.util.DebugFileUtil
import com.anythink.debug.util.DebugLog
import com.anythink.debug.util.isChinaSdk
import org.json.JSONObject

class DebuggerInfoModel : DebuggerInfoContract.Model {

    /**
     * Written on the caller's thread and read on the worker thread; it stays set after the load
     * and is attached to every FoldItem built from it.
     */
    private var networkStatus: NetworkStatus? = null

    companion object {
        private const val TAG = "DebuggerInfoModel"

        private const val NETWORK_DEBUG_DATA_FILE = "network_debug_data.json"
        private const val CHINA_FIRMID_DATA_KEY = "china_firmid_data"
        private const val NONCHINA_FIRMID_DATA_KEY = "nonchina_firmid_data"
    }

    override fun loadFoldList(
        networkStatus: NetworkStatus?,
        callback: (List<FoldListData>) -> Unit
    ) {
        this.networkStatus = networkStatus
        DebugTaskManager.runOnWorkThread {
            val result = mutableListOf<FoldListData>()
            try {
                val jsonObject = readDebugData(NETWORK_DEBUG_DATA_FILE)
                jsonObject?.let {
                    for (adFormatName in it.keys()) {
                        val valueJsonObj = it.getJSONObject(adFormatName)
                        result.add(buildFoldListData(adFormatName, valueJsonObj))
                    }
                }
            } catch (e: Exception) {
                // The exception is only logged. The list read so far is still delivered below.
                DebugLog.printErrStackTrace(TAG, e)
            }

            // An empty list is still delivered when the file is unreadable, the network has no
            // entry or no status was set.
            DebugTaskManager.runOnMainThread {
                callback(result)
            }
        }
    }

    override fun readDebugData(debugDataFilePath: String): JSONObject? {
        val debugData = DebugFileUtil.readJsonFile(debugDataFilePath)
        debugData?.let {
            // The top-level section is chosen by SDK variant; getJSONObject throws if that section
            // is missing, and loadFoldList catches the exception.
            val firmIdDataKey = if (isChinaSdk()) CHINA_FIRMID_DATA_KEY else NONCHINA_FIRMID_DATA_KEY
            val firmJsonObject = it.getJSONObject(firmIdDataKey)
            // The firm entry is looked up by firmId as a string: with firmId 5 on the China SDK
            // and a file {"china_firmid_data": {"5": {"name": ..., "Banner": {"Load": 2}}}}, the
            // result is {"Banner": {"Load": 2}}.
            return networkStatus?.let { networkStatus ->
                val networkJsonObj = firmJsonObject.getJSONObject(networkStatus.firmId.toString())
                // Dropping the name key leaves only ad format objects, since loadFoldList reads
                // every remaining key with getJSONObject.
                networkJsonObj.remove("name")
                networkJsonObj
            }
        }

        return null
    }

    /**
     * Each ad format becomes one fold section titled by its key.
     */
    private fun buildFoldListData(adFormatName: String, valueJsonObj: JSONObject): FoldListData {
        return FoldListData(adFormatName, buildFoldItems(adFormatName, valueJsonObj))
    }

    /**
     * Every value under an ad format must be an integer. Otherwise getInt throws and the load
     * stops with the ad formats read before it.
     */
    private fun buildFoldItems(adFormatName: String, valueJsonObj: JSONObject) =
        mutableListOf<FoldItem>().apply {
            for (debuggerInfoName in valueJsonObj.keys()) {
                add(
                    FoldItem(
                        type = FoldItemType.DEBUGGER_INFO,
                        networkStatus = networkStatus,
                        debuggerInfo = NetworkDebuggerInfo(
                            adFormatName,
                            debuggerInfoName,
                            valueJsonObj.getInt(debuggerInfoName)
                        )
                    )
                )
            }
        }
}
