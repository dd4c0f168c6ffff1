/*
 * Shows a splash ad that is already loaded for the placement in the intent, inside a bare
 * FrameLayout that fills the screen. It never starts a load: if the ad is not ready when the
 * activity is created, it logs that and finishes at once. Every listener callback is logged with
 * the activity's name as a prefix. A no-fill error or a dismissal finishes the activity, and
 * onDestroy detaches the listener from the ad.
 */
package com.anythink.debug.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.debug.R
import com.anythink.debug.util.DebugPrintLogUIHelper
import com.anythink.debug.util.getDebugString
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener

/**
 * Shows the loaded splash ad of the "placementId" extra full screen, hands its events to the
 * source-test log through DebugPrintLogUIHelper, and ends when the ad is dismissed.
 */
class SplashAdShowActivity : Activity() {

    private var splashAd: ATSplashAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // A missing placementId extra becomes an empty string rather than null.
        val ad = ATSplashAd(this, intent.getStringExtra("placementId") ?: "", object : ATSplashExListener {
            override fun onAdLoaded(isTimeOut: Boolean) = log("onAdLoaded")

            override fun onNoAdError(adError: AdError?) {
                // A null error logs the callback name with nothing after it.
                log("onNoAdError: " + (adError?.fullErrorInfo ?: ""))
                finish()
            }

            override fun onAdShow(info: ATAdInfo?) = log("onAdShow")

            override fun onAdClick(info: ATAdInfo?) = log("onAdClick")

            override fun onAdDismiss(info: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                log("onAdDismiss")
                finish()
            }

            override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) = log("onDeeplinkCallback")

            override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?) =
                log("onDownloadConfirm")

            override fun onAdLoadTimeout() = log("onAdLoadTimeout")
        })
        splashAd = ad
        if (ad.isAdReady) {
            ad.show(this, container)
        } else {
            log(getDebugString(R.string.anythink_debug_ad_not_ready))
            finish()
        }
    }

    private fun log(msg: String) {
        // Lines reach the source-test log only while DebugPrintLogUIHelper has a listener;
        // otherwise they are dropped.
        DebugPrintLogUIHelper.printLog("SplashAdShowActivity $msg")
    }

    override fun onDestroy() {
        splashAd?.setAdListener(null)
        super.onDestroy()
    }
}
