/*
 * Holds the data for a mediation debugging screen. A network-debugger entry turns a localized
 * ad-format name into an AdFormat value and an icon. Per-network status records carry their
 * versions, state and messages, and a container groups them into succeeded, failed and unmediated
 * lists.
 */
package com.anythink.debug.bean

import com.anythink.debug.R
import com.anythink.debug.util.getResString

sealed class MediatedInfo {

    data class NetworkDebuggerInfo(
        val adFormatName: String,
        val adFormatTypeName: String,
        val debugType: Int
    ) {
        // The format is matched by its localized display name; anything unmatched is treated as a banner
        fun getAdFormat(): AdFormat {
            // The when compares the name with String equality against each resolved resource
            // string, in the order written, so only an exact match of the display text picks a
            // format.
            return when (adFormatName) {
                getResString(R.string.anythink_debug_ad_reward_video) -> {
                    AdFormat.REWARD_VIDEO
                }
                getResString(R.string.anythink_debug_ad_native) -> {
                    AdFormat.NATIVE
                }
                getResString(R.string.anythink_debug_ad_interestial) -> {
                    AdFormat.INTERSTITIAL
                }
                getResString(R.string.anythink_debug_ad_splash) -> {
                    AdFormat.SPLASH
                }
                else -> {
                    AdFormat.BANNER
                }
            }
        }

        /**
         * The branches here follow the same order and strings as getAdFormat, so a format added to
         * one method needs the same branch in the other.
         */
        fun getAdFormatIcon(): Int {
            return when (adFormatName) {
                getResString(R.string.anythink_debug_ad_reward_video) -> {
                    R.drawable.anythink_debug_rewarded
                }
                getResString(R.string.anythink_debug_ad_native) -> {
                    R.drawable.anythink_debug_native
                }
                getResString(R.string.anythink_debug_ad_interestial) -> {
                    R.drawable.anythink_debug_interstitial
                }
                getResString(R.string.anythink_debug_ad_splash) -> {
                    R.drawable.anythink_debug_splash
                }
                else -> {
                    R.drawable.anythink_debug_banner
                }
            }
        }
    }

    enum class AdFormat {
        NATIVE, BANNER, INTERSTITIAL, REWARD_VIDEO, SPLASH
    }

    enum class MediatedStatus {
        SUCCEED,
        FAILED,
        UNMEDIATED
    }

    /**
     * Each list is stored as given, and nothing here checks that a record's status field matches
     * the list that holds it.
     */
    data class NetworkStatusList(
        val succeedList: List<NetworkStatus>,
        val failedList: List<NetworkStatus>,
        val unMediatedList: List<NetworkStatus>
    )

    /**
     * Built with no arguments, a record is UNMEDIATED with "-" for both versions. Its versions,
     * status and error message are var, so they can change after creation.
     */
    data class NetworkStatus(
        val firmId: Int = 0,
        val iconResId: Int = R.drawable.anythink_debug_ic_launcher,
        val name: String? = "",
        var version: String? = "-",
        var adapterVersion: String? = "-",
        var status: MediatedStatus = MediatedStatus.UNMEDIATED,
        val mediatedAdvice: String? = "",
        var mediatedErrorMsg: String = ""
    )
}
