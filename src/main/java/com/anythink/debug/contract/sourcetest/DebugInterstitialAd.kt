/*
 * Wraps one interstitial placement so a debug screen can load, check and show it through the
 * BaseAdOperate contract. The SDK object is built lazily from the bean's context and placement id.
 * Its listener passes each SDK callback on to adListener, and when adListener is null each
 * callback is skipped. Callers are expected to load first, then show with an Activity once isReady
 * is true.
 */
package com.anythink.debug.contract.sourcetest

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.debug.R
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.util.getResString
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener

class DebugInterstitialAd(private val loadAdBean: LoadAdBean) : BaseAdOperate() {

    /**
     * Built on the first call to isReady, load or show, so the listener is attached once before
     * any request, and every later call reuses this instance.
     */
    private val interstitialAd by lazy {
        ATInterstitial(
            loadAdBean.context,
            loadAdBean.placementId
        ).also { interstitial ->
            interstitial.setAdListener(object : ATInterstitialExListener {
                override fun onInterstitialAdLoaded() {
                    adListener?.onAdLoadSucceed()
                }

                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    adListener?.onAdLoadFailed(adError)
                }

                override fun onInterstitialAdClicked(entity: ATAdInfo?) {
                    adListener?.onAdClick(entity)
                }

                override fun onInterstitialAdShow(entity: ATAdInfo?) {
                    adListener?.onAdShow(entity)
                }

                override fun onInterstitialAdClose(entity: ATAdInfo?) {
                    adListener?.onAdDismiss(entity)
                }

                // The video callbacks drop entity because the adListener video methods are called
                // with no arguments.
                override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
                    adListener?.onAdVideoStart()
                }

                override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
                    adListener?.onAdVideoEnd()
                }

                override fun onInterstitialAdVideoError(error: AdError?) {
                    adListener?.onAdVideoError(error)
                }

                override fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean) {
                    adListener?.onDeeplinkCallback(entity, isSuccess)
                }

                // The SDK's context argument is not passed on; only entity and confirmInfo reach
                // adListener.
                override fun onDownloadConfirm(
                    context: Context?,
                    entity: ATAdInfo?,
                    confirmInfo: ATNetworkConfirmInfo?
                ) {
                    adListener?.onDownloadConfirm(entity, confirmInfo)
                }
            })
        }
    }

    override fun isReady(): Boolean {
        return interstitialAd.isAdReady
    }

    override fun load() {
        // A local extra, when the bean has one, is set before load so that the request carries it;
        // a null extra sets nothing.
        loadAdBean.localExtra?.let {
            interstitialAd.setLocalExtra(it)
        }
        interstitialAd.load()
    }

    /**
     * A non-Activity context, or an ad that is not ready, produces an onMessage text instead of a
     * show, and the method returns normally.
     */
    override fun show(context: Context) {
        if (context is Activity) {
            if (!isReady()) {
                adListener?.onMessage(getResString(R.string.anythink_debug_ad_not_ready))
                return
            }
            interstitialAd.show(context)
        } else {
            adListener?.onMessage(getResString(R.string.anythink_debug_context_not_activity))
        }
    }
}
