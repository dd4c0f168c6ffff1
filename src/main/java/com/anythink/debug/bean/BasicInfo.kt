/*
 * Groups app, device and SDK detail holders under one sealed class; the nested data classes do not
 * extend BasicInfo, so it only namespaces them.
 */
package com.anythink.debug.bean

sealed class BasicInfo {

    data class App(
        val packageName: String,
        val versionName: String,
        val versionCode: Int
    )

    /**
     * Identifier and carrier fields are nullable vars, so they can be absent or filled in after
     * construction.
     */
    data class Device(
        var gaid: String?,
        var oaid: String?,
        var androidId: String?,
        var imei: String?,
        var mac: String?,
        var upId: String?,
        val brand: String,
        val module: String,
        val versionName: String,
        val versionCode: String,
        val language: String,
        val timeZone: String,
        val netType: String,
        val ipAddress: String,
        var mnc: String?,
        var mcc: String?,
    )

    data class Sdk(
        val debuggerPluginVersion: String,
        val sdkVersion: String,
        var appId: String = "",
        val appKey: String = "",
        var initStatus: Int = 0,
    ) {
        /**
         * Only an initStatus of exactly 1 reads as initialized; the default 0 and every other
         * value give false.
         */
        val isInitialized: Boolean
            get() = initStatus == 1
    }
}
