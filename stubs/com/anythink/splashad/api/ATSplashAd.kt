/*
 * Stand-in for the ad SDK's splash ad: loads through callbacks on the main looper, with no network
 * call; a shown ad fills its container, reports clicks and dismisses itself after SHOW_MILLIS.
 * It reports no downloads and no ad-source status.
 */
package com.anythink.splashad.api

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK

class ATSplashAd(context: Context?, private val placementId: String, private var listener: ATSplashExListener?) {
    companion object {
        const val SHOW_MILLIS = 3000L
    }

    private var localExtra: Map<String, Any>? = null

    val isAdReady: Boolean
        get() = placementId in ATSDK.loadedPlacements

    fun setAdListener(listener: ATSplashExListener?) {
        this.listener = listener
    }

    /**
     * Ignores the listener, so no download events ever arrive; the real SDK sends it download
     * events.
     */
    fun setAdDownloadListener(listener: Any?) = Unit

    fun setAdSourceStatusListener(listener: Any?) = Unit

    fun setLocalExtra(localExtra: Map<String, Any>?) {
        this.localExtra = localExtra
    }

    fun loadAd() {
        // isTimeOut is always false here; the real SDK passes true when the ad loads after the
        // load timeout.
        ATSDK.load(placementId, { listener?.onAdLoaded(false) }, { listener?.onNoAdError(it) })
    }

    fun show(activity: Activity, container: ViewGroup) {
        if (!ATSDK.takeLoaded(placementId)) return
        val info = ATAdInfo(placementId)
        val adView = TextView(activity).apply {
            text = "Splash ad $placementId"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(255, 193, 7))
            setTextColor(Color.BLACK)
            setOnClickListener { listener?.onAdClick(info) }
        }
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ATSDK.post { listener?.onAdShow(info) }
        ATSDK.post(SHOW_MILLIS) {
            container.removeView(adView)
            listener?.onAdDismiss(info, ATSplashAdExtraInfo())
        }
    }
}
