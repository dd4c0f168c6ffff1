/*
 * Stand-in for the ad SDK's native ad loader: loads through callbacks on the main looper, with no
 * network call. The ad it hands out is express when the applied debugger config's native type is
 * NativeAd.EXPRESS_TYPE, self-rendered otherwise.
 */
package com.anythink.nativead.api

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK

class ATNative(context: Context?, private val placementId: String, private val listener: ATNativeNetworkListener?) {
    private var localExtra: Map<String, Any>? = null

    fun setLocalExtra(localExtra: Map<String, Any>?) {
        this.localExtra = localExtra
    }

    fun makeAdRequest() {
        ATSDK.load(placementId, { listener?.onNativeAdLoaded() }, { listener?.onNativeAdLoadFail(it) })
    }

    fun checkAdStatus() = ATAdStatusInfo(placementId in ATSDK.loadedPlacements)

    fun getNativeAd(): NativeAd? {
        if (!ATSDK.takeLoaded(placementId)) return null
        return NativeAd(ATAdInfo(placementId), ATSDK.debuggerConfig?.nativeType == NativeAd.EXPRESS_TYPE)
    }
}

class ATAdStatusInfo(val isReady: Boolean)
