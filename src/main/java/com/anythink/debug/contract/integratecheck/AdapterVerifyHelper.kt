/*
 * Compares what a network adapter says it needs, activities and permissions, with what the app's
 * package info reports, and compares the adapter's version with the SDK's. verify keeps the reason
 * for its last result in errorMsg, so read errorMsg after each call.
 */
package com.anythink.debug.contract.integratecheck

import android.content.Context
import android.content.pm.PackageManager
import com.anythink.core.api.ATInitMediation
import com.anythink.core.api.ATSDK
import com.anythink.debug.R
import com.anythink.debug.util.formatResString

/**
 * Checks a network's adapter against the running SDK and the app's manifest.
 */
class AdapterVerifyHelper {

    /**
     * Why the last verify failed; empty after one that passed.
     */
    var errorMsg: String = ""
        private set

    /**
     * An adapter built for another SDK version than the one running.
     */
    fun isMixVersion(mediation: ATInitMediation): Boolean =
        mediation.getAdapterVersion() != ATSDK.SDK_VERSION

    /**
     * Passes when the app declares every activity the adapter needs.
     */
    fun verify(context: Context, mediation: ATInitMediation): Boolean {
        // activities is null when the manifest declares none. That becomes an empty list, so every
        // required activity then counts as missing.
        val declared = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            .activities?.map { it.name }.orEmpty()
        val missing = mediation.getActivityList().filterNot { it in declared }
        // Example: the adapter needs A and B and the app declares A, so only B goes into the
        // message and verify returns false.
        errorMsg = if (missing.isEmpty()) "" else
            formatResString(R.string.anythink_debug_verify_missing_activity, missing.joinToString("\n"))
        return missing.isEmpty()
    }

    /**
     * The permissions the app's manifest requests; empty when it requests none.
     */
    fun getRequestedPermissions(context: Context): List<String> =
        context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.toList().orEmpty()

    /**
     * The permissions the adapter needs that the app does not request.
     */
    fun getLackPermissions(context: Context, mediation: ATInitMediation): List<String> {
        val requested = getRequestedPermissions(context)
        return mediation.getPermissionList().filterNot { it in requested }
    }
}
