/*
 * Stand-in for the ad SDK's network adapter base: what a network's adapter reports of itself and
 * needs declared in the app.
 */
package com.anythink.core.api

abstract class ATInitMediation {
    abstract fun getNetworkVersion(): String
    abstract fun getAdapterVersion(): String
    open fun getActivityList(): List<String> = emptyList()
    open fun getPermissionList(): List<String> = emptyList()
}
