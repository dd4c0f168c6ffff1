/*
 * Wraps an ATSplashAd for the debug source test and overrides BaseAdOperate's load, show,
 * readiness and destroy operations. The SDK ad is built lazily from the bean's context and
 * placement ID. Its callback object forwards each SDK event to adListener. loadAd applies optional
 * local extras and then requests an ad. show checks readiness, routes DebugPrintLogUIHelper output
 * to the listener and opens SplashAdShowActivity. destroy detaches the SDK and log helper
 * listeners again.
 */
package com.anythink.debug.contract.sourcetest

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.debug.R
import com.anythink.debug.activity.SplashAdShowActivity
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.util.DebugPrintLogUIHelper
import com.anythink.debug.util.getDebugString
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener

class DebugSplashAd(private val loadAdBean: LoadAdBean) : BaseAdOperate() {

    /**
     * Built on the first access from loadAd, show (through isReady), isReady or destroy. The
     * bean's context and placementId are read only at that moment, so later changes to them have
     * no effect.
     */
    private val splashAd: ATSplashAd by lazy {
        ATSplashAd(loadAdBean.context, loadAdBean.placementId, object : ATSplashExListener {
            // Every callback calls adListener with ?., so events that arrive while no listener is
            // set are dropped.
            override fun onAdLoaded(isTimeOut: Boolean) {
                adListener?.onAdLoadSucceed(isTimeOut)
            }

            override fun onNoAdError(adError: AdError?) {
                adListener?.onAdLoadFailed(adError)
            }

            override fun onAdShow(info: ATAdInfo?) {
                adListener?.onAdShow(info)
            }

            override fun onAdClick(info: ATAdInfo?) {
                adListener?.onAdClick(info)
            }

            override fun onAdDismiss(info: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                // Resets the bean's views before it reports the dismissal. The splash extra info
                // is not forwarded.
                loadAdBean.resetViews()

                adListener?.onAdDismiss(info)
            }

            override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
                adListener?.onDeeplinkCallback(adInfo, isSuccess)
            }

            override fun onDownloadConfirm(
                context: Context?,
                adInfo: ATAdInfo?,
                networkConfirmInfo: ATNetworkConfirmInfo?
            ) {
                // The SDK-supplied context is not passed on, because IAdListener.onDownloadConfirm
                // takes only the ad info and the confirm info.
                adListener?.onDownloadConfirm(adInfo, networkConfirmInfo)
            }

            override fun onAdLoadTimeout() {
                // IAdListener has no timeout method, so a load timeout reaches the listener as
                // plain message text.
                adListener?.onMessage("onAdLoadTimeout")
            }

        })
    }

    override fun loadAd() {
        // Local extras are applied before the request starts. When they are null, nothing is set.
        loadAdBean.localExtra?.let {
            splashAd.setLocalExtra(it)
        }
        splashAd.loadAd()
    }

    override fun show(context: Context) {
        // Only an Activity context can start the show screen here. Any other context gets an error
        // message instead.
        if (context is Activity) {
            // When no ad is ready, it reports this and returns without starting the activity.
            if (!isReady()) {
                adListener?.onMessage(getDebugString(R.string.anythink_debug_ad_not_ready))
                return
            }
            // Sends DebugPrintLogUIHelper output to this ad's listener as messages. destroy sets
            // the helper's listener back to null.
            DebugPrintLogUIHelper.setListener {
                adListener?.onMessage(it)
            }

            val intent = Intent(context, SplashAdShowActivity::class.java)
            // Only the placement ID is passed to SplashAdShowActivity, under the key
            // "placementId", so the activity must read that same key.
            intent.putExtra("placementId", loadAdBean.placementId)
            context.startActivity(intent)
        } else {
            adListener?.onMessage(getDebugString(R.string.anythink_debug_context_not_activity))
        }
    }

    override fun isReady(): Boolean {
        return splashAd.isAdReady
    }

    /**
     * Runs the base destroy first. It then clears the three SDK listeners and the log helper
     * listener that show installed.
     */
    override fun destroy() {
        super.destroy()

        splashAd.setAdListener(null)
        splashAd.setAdDownloadListener(null)
        splashAd.setAdSourceStatusListener(null)

        DebugPrintLogUIHelper.setListener(null)
    }


}
