/*
 * Determines, for each ad network listed in a bundled config file, whether its SDK and adapter are
 * integrated and working. getNetworkStatusList reads the config and advice files into fields,
 * picks the China or non-China sections, and builds one NetworkStatus per init class key. A
 * network counts as present when its init class, or one of its listed newer-version classes,
 * loads. verifyAdapter then obtains the adapter through a static getInstance and, when it is an
 * ATInitMediation, fills in versions and the verified status.
 */
package com.anythink.debug.contract.integratecheck

import com.anythink.core.api.ATInitMediation
import com.anythink.debug.R
import com.anythink.debug.bean.MediatedInfo.MediatedStatus
import com.anythink.debug.bean.MediatedInfo.NetworkStatus
import com.anythink.debug.util.DebugFileUtil
import com.anythink.debug.util.DebugLog
import com.anythink.debug.util.formatVersion
import com.anythink.debug.util.getAppContext
import com.anythink.debug.util.getResIdByName
import com.anythink.debug.util.getResString
import com.anythink.debug.util.isChinaSdk
import java.lang.reflect.Method
import org.json.JSONArray
import org.json.JSONObject

class IntegrateCheckHelper {

    companion object {
        private const val TAG = "IntegrateCheckHelper"

        private const val NETWORK_CONFIG_FILE = "network_debug_config.json"
        private const val ADVICE_FILE_CN = "network_debug_advice_cn.json"

        private const val CN_NETWORK_KEY = "china_firmid_network"
        private const val NONCN_NETWORK_KEY = "nonchina_firmid_network"
        private const val CN_INIT_CLASS_KEY = "china_firmid_initclass"
        private const val NONCN_INIT_CLASS_KEY = "nonchina_firmid_initclass"
        private const val CN_ADAPTER_CLASS_KEY = "china_firmid_adapterclass"

        private const val NONCN_ADAPTER_CLASS_KEY = "nonchina_firmid_adapterclass"

        private const val NEW_VERSION_CLASS_KEY = "firmid_sdk_new_version_class"

        private const val ADVICE_KEY = "advice"
    }

    /**
     * Both parsed files are cached here by getNetworkStatusList and reused on later calls.
     */
    private var configJson: JSONObject? = null
    private var adviceJson: JSONObject? = null

    /**
     * 校验适配器
     *
     * @param networkStatus 联网状态
     * @param adapterClassName 适配器的类名
     */
    private fun verifyAdapter(networkStatus: NetworkStatus, adapterClassName: String) {
        // Each stage below records its outcome in networkStatus (status, plus the un-integrate
        // message for FAILED) instead of throwing, so the caller reads the result from that
        // object.
        val adapterClass: Class<*>
        var getInstanceMethod: Method
        var adapter: Any? = null
        try {
            // A missing adapter class, or one without a no-argument getInstance declared in the
            // class itself, is reported as FAILED.
            adapterClass = Class.forName(adapterClassName)
            getInstanceMethod = adapterClass.getDeclaredMethod("getInstance")
        } catch (e: Throwable) {
            e.printStackTrace()
            networkStatus.status = MediatedStatus.FAILED
            networkStatus.mediatedErrorMsg = getResString(R.string.anythink_debug_un_integrate_adapter)
            return
        }

        try {
            // getInstance is treated as static, so it is invoked with a null receiver. If it
            // throws, adapter stays null and the network ends up UNMEDIATED below.
            adapter = getInstanceMethod.invoke(null)
        } catch (e: Throwable) {
            // FAILED is set here only if building or printing the log message itself throws.
            try {
                DebugLog.e(
                    TAG,
                    "Cannot instantiate "
                        + adapterClass.name
                        + ", please check if a third-party SDK is imported"
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                networkStatus.status = MediatedStatus.FAILED
                networkStatus.mediatedErrorMsg = getResString(R.string.anythink_debug_un_integrate_adapter)
                return
            }
        }

        try {
            // Only an ATInitMediation adapter gets version details and verification; any other
            // object also ends as UNMEDIATED.
            if (adapter is ATInitMediation) {
                val verifyHelper = AdapterVerifyHelper()
                networkStatus.version = adapter.getNetworkVersion()
                // A mixed-version adapter shows a fixed label instead of its formatted adapter
                // version.
                if (verifyHelper.isMixVersion(adapter)) {
                    networkStatus.adapterVersion = getResString(R.string.anythink_debug_mix_version)
                } else {
                    networkStatus.adapterVersion = formatVersion(
                        adapter.getAdapterVersion()
                    )
                }
                val isVerifySucc: Boolean = verifyHelper.verify(
                    getAppContext(),
                    adapter
                )
                networkStatus.status =
                    if (isVerifySucc) MediatedStatus.SUCCEED else MediatedStatus.FAILED
                // The error text comes from the verify helper and is set only on failure; SUCCEED
                // leaves any earlier message as it was.
                if (!isVerifySucc) {
                    networkStatus.mediatedErrorMsg = verifyHelper.errorMsg
                }
                return
            }

            networkStatus.status = MediatedStatus.UNMEDIATED
        } catch (e: Throwable) {
            e.printStackTrace()
            networkStatus.status = MediatedStatus.FAILED
            networkStatus.mediatedErrorMsg = getResString(R.string.anythink_debug_un_integrate_adapter)
        }
    }

    /**
     * 获取联网建议
     *
     * @param jsonObj 联网建议 json
     * @param firmId 联网的 firmId
     * @return 联网建议
     */
    private fun getAdvice(jsonObj: JSONObject?, firmId: String): String {
        // getJSONObject throws for a missing or non-object firmId entry, so such a network gets an
        // empty advice string.
        val obj: JSONObject? = try {
            jsonObj?.getJSONObject(firmId)
        } catch (e: Exception) {
            return ""
        }

        if (obj == null) {
            return ""
        }

        try {
            // A missing or non-array advice key also throws, and the catch below turns it into an
            // empty string.
            val adviceArray: JSONArray? = obj.getJSONArray(ADVICE_KEY)

            if (adviceArray == null) {
                return ""
            }

            val builder = StringBuilder()
            // Entries are joined with a line break between them and none at the end, so two
            // entries become two lines.
            for (i in 0 until adviceArray.length()) {
                builder.append(adviceArray.getString(i))
                if (i != adviceArray.length() - 1) {
                    builder.append("\n")
                }
            }

            return builder.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 获取联网列表
     *
     * @return 联网状态列表
     */
    fun getNetworkStatusList(): List<NetworkStatus>? {
        try {
            // Only configJson is checked, so the advice file is re-read together with the config
            // file and never on its own.
            if (configJson == null) {
                configJson = DebugFileUtil.readJsonFile(NETWORK_CONFIG_FILE)
                adviceJson = DebugFileUtil.readJsonFile(ADVICE_FILE_CN)
            }

            // isChinaSdk selects which variant's network, init class and adapter class sections
            // are used.
            val networkKey = if (isChinaSdk()) CN_NETWORK_KEY else NONCN_NETWORK_KEY
            val initClassKey = if (isChinaSdk()) CN_INIT_CLASS_KEY else NONCN_INIT_CLASS_KEY
            val adapterClassKey = if (isChinaSdk()) CN_ADAPTER_CLASS_KEY else NONCN_ADAPTER_CLASS_KEY

            // A null file result returns null here; a missing section makes getJSONObject throw,
            // which the outer catch also turns into null.
            val adviceJsonObj = adviceJson?.getJSONObject(networkKey) ?: return null
            val firmIdJsonObj = configJson?.getJSONObject(networkKey) ?: return null
            val adapterClassJsonObj = configJson?.getJSONObject(adapterClassKey) ?: return null
            val initClassJsonObj = configJson?.getJSONObject(initClassKey) ?: return null
            // Fetched with getJSONObject as well, so this section has to exist for any list to be
            // returned.
            val newVersionClassJsonObj = configJson?.getJSONObject(NEW_VERSION_CLASS_KEY)

            val result = ArrayList<NetworkStatus>()
            // The init class section decides which networks are listed. Each key must parse as an
            // Int and have a name entry, or the whole list becomes null.
            val keys = initClassJsonObj.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                // The icon resource name is built from the key, e.g. key "5" gives
                // anythink_debug_network_icon_5.
                val networkStatus = NetworkStatus(
                    firmId = key.toInt(),
                    iconResId = getResIdByName(
                        "anythink_debug_network_icon_" + key
                    ),
                    name = firmIdJsonObj.getString(key),
                    mediatedAdvice = getAdvice(adviceJsonObj, key)
                )

                // optString returns "" for a missing key, so Class.forName fails and the fallback below runs
                val initClassName = initClassJsonObj.optString(key)

                // The adapter is checked only once the network SDK's init class is found.
                try {
                    Class.forName(initClassName)
                    verifyAdapter(networkStatus, adapterClassJsonObj.optString(key))
                } catch (e: Throwable) {
                    // Newer SDK versions may ship under other class names; any of them counts as integrated
                    var success = false
                    newVersionClassJsonObj?.also {
                        it.optJSONArray(key)?.also { arr ->
                            if (arr.length() != 0) {
                                // The first class name that loads ends the search.
                                for (j in 0 until arr.length()) {
                                    try {
                                        Class.forName(arr.optString(j))
                                        success = true
                                        break
                                    } catch (e: Throwable) {}
                                }
                            }
                        }
                    }

                    if (success) {
                        verifyAdapter(networkStatus, adapterClassJsonObj.optString(key))
                    } else {
                        // Neither the init class nor any newer-version class loaded, so the
                        // adapter is not checked.
                        networkStatus.status = MediatedStatus.UNMEDIATED
                    }
                }

                // Every init class key yields one entry, whatever its status.
                result.add(networkStatus)
            }

            return result
        } catch (e: Exception) {
            return null
        }
    }
}
