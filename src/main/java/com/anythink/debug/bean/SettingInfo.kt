/*
 * Holds debug settings as data classes nested under one sealed parent: a privacy config that
 * carries the personalized-ad flag, an SDK-level switch and a list of per-network switches, plus
 * permission lists. Two of the classes format their numeric codes for display as "code(label)",
 * with labels taken from string resources through getString.
 */
package com.anythink.debug.bean

import com.anythink.debug.R
import com.anythink.debug.util.getString

sealed class SettingInfo {

    data class PrivacyConfig(

        var personalizedAdStatus: Int = 1,

        var sdkPrivacyInfo: SdkPrivacyInfoSwitch? = null,

        var networkPrivacyInfoList: List<NetworkPrivacyInfoSwitch>? = null,
    ) {
        /**
         * Only 1 counts as allowed; any other value, such as 0 or 2, gets the not-allowed label.
         */
        fun describePersonalizedAd(): String {
            val status =
                if (personalizedAdStatus == 1) getString(R.string.anythink_debug_persionalized_allow) else getString(
                    R.string.anythink_debug_persionalized_unallow
                )
            // For example, status 1 yields "1(" followed by the allowed label and ")".
            return "%s(%s)".format(personalizedAdStatus.toString(), status)
        }
    }

    data class SdkPrivacyInfoSwitch(

        var deniedUploadDeviceInfoList: MutableList<String>? = null,

        var settingDeviceInfoList: MutableMap<String, String>? = null,

        val gdprLevel: Int = 0,

        val coppaSetting: Int = 0,

        val ccpaSetting: Int = 0,
    ) {
        fun describeGdprLevel(): String {
            // Any level other than 0 or 1, such as 5, falls through to the unknown label, so it
            // still prints as "5(...)".
            val level = when (gdprLevel) {
                0 -> getString(R.string.anythink_debug_gdpr_device_upload)
                1 -> getString(R.string.anythink_debug_gdpr_device_not_upload)
                else -> getString(R.string.anythink_debug_gdpr_unknown)
            }

            return "%s(%s)".format(gdprLevel.toString(), level)
        }
    }

    data class NetworkPrivacyInfoSwitch(

        var settingDeviceInfoList: MutableMap<String, String>? = null,
    )

    /**
     * appliedPermissionList：申请的权限
     * networkLackPermissionList：第三方平台缺少的权限
     */
    data class Permissions(
        val appliedPermissionList: MutableList<String>,
        val networkLackPermissionList: Map<String, List<String>>
    )
}
