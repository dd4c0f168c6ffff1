/*
 * Stand-in for the ad SDK's interstitial ad: loads and shows through callbacks on the main looper,
 * with no network call; a shown ad plays through and closes by itself.
 */
package com.anythink.interstitial.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK

class ATInterstitial(context: Context?, private val placementId: String) {
    private var listener: ATInterstitialExListener? = null
    private var localExtra: Map<String, Any>? = null

    val isAdReady: Boolean
        get() = placementId in ATSDK.loadedPlacements

    fun setAdListener(listener: ATInterstitialExListener?) {
        this.listener = listener
    }

    fun setLocalExtra(localExtra: Map<String, Any>?) {
        this.localExtra = localExtra
    }

    fun load() {
        ATSDK.load(placementId, { listener?.onInterstitialAdLoaded() }, { listener?.onInterstitialAdLoadFail(it) })
    }

    /**
     * The activity is ignored: this stub opens no ad screen, unlike the real SDK, which shows the
     * ad in a screen it opens.
     */
    fun show(activity: Activity) {
        if (!ATSDK.takeLoaded(placementId)) return
        val info = ATAdInfo(placementId)
        ATSDK.post {
            listener?.onInterstitialAdShow(info)
            listener?.onInterstitialAdVideoStart(info)
            listener?.onInterstitialAdVideoEnd(info)
            listener?.onInterstitialAdClose(info)
        }
    }
}
