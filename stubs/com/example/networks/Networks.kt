/*
 * Stand-ins for the ad networks' SDKs and their adapters that network_debug_config.json names.
 * Which classes exist decides each network's integration status: Alpha is integrated, Beta has no
 * adapter, Gamma's adapter needs an activity the app does not declare, Delta has no SDK at all,
 * and Epsilon is found only under its newer SDK class, with an adapter of another SDK version.
 */
package com.example.networks

import com.anythink.core.api.ATInitMediation
import com.anythink.core.api.ATSDK

object AlphaSdk {
    const val VERSION = "9.1.0"
}

object AlphaInitManager : ATInitMediation() {
    @JvmStatic
    fun getInstance() = this
    override fun getNetworkVersion() = AlphaSdk.VERSION
    override fun getAdapterVersion() = ATSDK.SDK_VERSION
    override fun getPermissionList() = listOf("android.permission.INTERNET")
}

object BetaSdk

object GammaSdk

object GammaInitManager : ATInitMediation() {
    @JvmStatic
    fun getInstance() = this
    override fun getNetworkVersion() = "4.3.2"
    override fun getAdapterVersion() = ATSDK.SDK_VERSION
    override fun getActivityList() = listOf("com.example.networks.GammaAdActivity")
    override fun getPermissionList() =
        listOf("android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE")
}

object EpsilonSdkV2

object EpsilonInitManager : ATInitMediation() {
    @JvmStatic
    fun getInstance() = this
    override fun getNetworkVersion() = "2.0.1"
    override fun getAdapterVersion() = "6.1.0"
}
