/*
 * Builds the SDK settings page from current values: the privacy switches read from ATSDK, the
 * permissions the app requests, and, per network, the permissions its adapter needs that the app
 * lacks. It works synchronously on the calling thread, including the asset read and the
 * reflection. It hands the view two sections, privacy first. The per-network part comes from a
 * bundled JSON asset that maps firm ids to network names and to adapter class names, in a China or
 * a non-China section chosen by the SDK.
 */
package com.anythink.debug.contract.sdksetting

import android.content.Context
import com.anythink.core.api.ATInitMediation
import com.anythink.core.api.ATSDK
import com.anythink.debug.R
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldItemType
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.bean.SettingInfo
import com.anythink.debug.contract.integratecheck.AdapterVerifyHelper
import com.anythink.debug.util.DebugFileUtil
import com.anythink.debug.util.formatResString
import com.anythink.debug.util.getAppContext
import com.anythink.debug.util.getString
import com.anythink.debug.util.isChinaSdk

class SdkSettingPresenter(val view: SdkSettingContract.View) : SdkSettingContract.Presenter {

    companion object {
        private const val NETWORK_CONFIG_FILE = "network_debug_config.json"
    }

    private val verifyHelper = AdapterVerifyHelper()

    override fun loadSettingData() {
        val context = getAppContext()
        val privacyConfig = SettingInfo.PrivacyConfig(
            personalizedAdStatus = ATSDK.personalizedAdStatus,
            sdkPrivacyInfo = SettingInfo.SdkPrivacyInfoSwitch(
                deniedUploadDeviceInfoList = ATSDK.deniedUploadDeviceInfoList.toMutableList(),
                gdprLevel = ATSDK.gdprLevel,
                coppaSetting = ATSDK.coppaSetting,
                ccpaSetting = ATSDK.ccpaSetting
            )
        )
        val permissions = SettingInfo.Permissions(
            verifyHelper.getRequestedPermissions(context).toMutableList(),
            getNetworkLackPermissions(context)
        )
        view.showFoldListData(listOf(buildPrivacyData(privacyConfig), buildPermissionData(permissions)))
    }

    private fun buildPrivacyData(privacyConfig: SettingInfo.PrivacyConfig): FoldListData {
        // A missing switch object falls back to a default one, so the rows still appear.
        val sdkPrivacyInfo = privacyConfig.sdkPrivacyInfo ?: SettingInfo.SdkPrivacyInfoSwitch()
        return FoldListData(
            getString(R.string.anythink_debug_privacy_config), listOf(
                FoldItem(getString(R.string.anythink_debug_personalized_ad), privacyConfig.describePersonalizedAd()),
                FoldItem(getString(R.string.anythink_debug_gdpr_level), sdkPrivacyInfo.describeGdprLevel()),
                FoldItem("COPPA", sdkPrivacyInfo.coppaSetting.toString()),
                FoldItem("CCPA", sdkPrivacyInfo.ccpaSetting.toString()),
                FoldItem(
                    getString(R.string.anythink_debug_denied_device_info),
                    sdkPrivacyInfo.deniedUploadDeviceInfoList.orEmpty().joinToString(", ").ifEmpty { "-" }
                )
            )
        )
    }

    private fun buildPermissionData(permissions: SettingInfo.Permissions) = FoldListData(
        getString(R.string.anythink_debug_permissions),
        listOf(
            FoldItem(getString(R.string.anythink_debug_applied_permissions), permissions.appliedPermissionList.joinToString("\n"))
        ) + permissions.networkLackPermissionList.map { (networkName, lackList) ->
            FoldItem(
                formatResString(R.string.anythink_debug_network_lack_permissions, networkName),
                lackList.joinToString("\n"),
                FoldItemType.BASIC_INFO_SUB
            )
        }
    )

    /**
     * Per network of the config whose adapter is present, the permissions it needs that the app
     * does not request; networks that lack none are left out.
     */
    private fun getNetworkLackPermissions(context: Context): Map<String, List<String>> {
        val config = DebugFileUtil.readJsonFile(NETWORK_CONFIG_FILE) ?: return emptyMap()
        val section = if (isChinaSdk()) "china" else "nonchina"
        // For example, the China SDK reads china_firmid_network (firm id to network name) and
        // china_firmid_adapterclass (firm id to adapter class name).
        val networkNames = config.optJSONObject("${section}_firmid_network") ?: return emptyMap()
        val adapterClasses = config.optJSONObject("${section}_firmid_adapterclass") ?: return emptyMap()
        val result = LinkedHashMap<String, List<String>>()
        // Walks the adapter-class keys, so a firm id that has a name but no class is never
        // checked. The LinkedHashMap keeps the order of these keys.
        for (firmId in adapterClasses.keys()) {
            val adapter = try {
                // invoke(null) calls a static no-argument getInstance. A class absent from the
                // app, a missing method, or any error it throws gives null, and the network is
                // skipped.
                Class.forName(adapterClasses.getString(firmId)).getDeclaredMethod("getInstance").invoke(null)
            } catch (e: Throwable) {
                null
            }
            if (adapter is ATInitMediation) {
                val lackList = verifyHelper.getLackPermissions(context, adapter)
                if (lackList.isNotEmpty()) {
                    // optString gives an empty name when the firm id has none. When two firm ids
                    // share a name, only the later list is kept.
                    result[networkNames.optString(firmId)] = lackList
                }
            }
        }
        return result
    }
}
