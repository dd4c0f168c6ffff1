/*
 * Stand-in for the ad SDK's rewarded video ad: loads and shows through callbacks on the main
 * looper, with no network call; a shown ad plays through, rewards and closes by itself.
 */
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK

/**
 * show() puts nothing on screen and fires play start, play end, reward and close in one posted
 * task, whereas the real SDK first plays a full-screen video.
 */
class ATRewardVideoAd(context: Context?, private val placementId: String) {
    private var listener: ATRewardVideoExListener? = null
    private var localExtra: Map<String, Any>? = null

    val isAdReady: Boolean
        get() = placementId in ATSDK.loadedPlacements

    fun setAdListener(listener: ATRewardVideoExListener?) {
        this.listener = listener
    }

    fun setLocalExtra(localExtra: Map<String, Any>?) {
        this.localExtra = localExtra
    }

    fun load() {
        ATSDK.load(placementId, { listener?.onRewardedVideoAdLoaded() }, { listener?.onRewardedVideoAdFailed(it) })
    }

    fun show(activity: Activity) {
        if (!ATSDK.takeLoaded(placementId)) return
        val info = ATAdInfo(placementId)
        ATSDK.post {
            listener?.onRewardedVideoAdPlayStart(info)
            listener?.onRewardedVideoAdPlayEnd(info)
            listener?.onReward(info)
            listener?.onRewardedVideoAdClosed(info)
        }
    }
}
