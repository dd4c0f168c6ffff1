/*
 * Wraps a rewarded-video placement and follows the interstitial flow. The SDK ad is built lazily,
 * and its listener passes callbacks on to adListener. load applies an optional local extra, and
 * show requires an Activity and a ready ad. The reward and again-play callbacks have no matching
 * adListener method, so each arrives as an onMessage text naming the callback. destroy only calls
 * the base implementation.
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
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener

class DebugRewardVideoAd(private val loadAdBean: LoadAdBean) : BaseAdOperate() {

    /**
     * apply attaches the listener before lazy hands out the instance, so load, show and isReady
     * all use an ad that already has its listener.
     */
    private val rewardVideoAd by lazy {
        ATRewardVideoAd(loadAdBean.context, loadAdBean.placementId).apply {
            setAdListener(object : ATRewardVideoExListener {
                override fun onRewardedVideoAdLoaded() {
                    adListener?.onAdLoadSucceed()
                }

                override fun onRewardedVideoAdFailed(errorCode: AdError?) {
                    adListener?.onAdLoadFailed(errorCode)
                }

                // A play start raises both onAdVideoStart and then onAdShow; in the interstitial
                // these come from separate SDK callbacks.
                override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                    adListener?.onAdVideoStart()
                    adListener?.onAdShow(entity)
                }

                override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
                    adListener?.onAdVideoEnd()
                }

                // Only the error is passed on; entity is dropped.
                override fun onRewardedVideoAdPlayFailed(errorCode: AdError?, entity: ATAdInfo?) {
                    adListener?.onAdVideoError(errorCode)
                }

                override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                    adListener?.onAdDismiss(entity)
                }

                override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                    adListener?.onAdClick(entity)
                }

                // The reward is reported only as a fixed message, and nothing from entity is
                // passed on.
                override fun onReward(entity: ATAdInfo?) {
                    adListener?.onMessage("onReward")
                }

                override fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean) {
                    adListener?.onDeeplinkCallback(entity, isSuccess)
                }

                override fun onDownloadConfirm(
                    context: Context?,
                    entity: ATAdInfo?,
                    confirmInfo: ATNetworkConfirmInfo?
                ) {
                    adListener?.onDownloadConfirm(entity, confirmInfo)
                }

                // Each again-play callback sends only its own name as the message and drops entity
                // and errorCode.
                override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo?) {
                    adListener?.onMessage("onRewardedVideoAdAgainPlayStart")
                }

                override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo?) {
                    adListener?.onMessage("onRewardedVideoAdAgainPlayEnd")
                }

                override fun onRewardedVideoAdAgainPlayFailed(
                    errorCode: AdError?,
                    entity: ATAdInfo?
                ) {
                    adListener?.onMessage("onRewardedVideoAdAgainPlayFailed")
                }

                override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo?) {
                    adListener?.onMessage("onRewardedVideoAdAgainPlayClicked")
                }

                override fun onAgainReward(entity: ATAdInfo?) {
                    adListener?.onMessage("onAgainReward")
                }
            })
        }
    }

    /**
     * Reads the SDK's ready flag on every call instead of caching it.
     */
    override fun isReady(): Boolean {
        return rewardVideoAd.isAdReady
    }

    /**
     * A local extra, when present, is set before load so the request carries it.
     */
    override fun load() {
        loadAdBean.localExtra?.let { rewardVideoAd.setLocalExtra(it) }
        rewardVideoAd.load()
    }

    /**
     * Checks the context type first and readiness second; either failure posts a message and
     * returns without showing.
     */
    override fun show(context: Context) {
        if (context is Activity) {
            if (!isReady()) {
                adListener?.onMessage(getResString(R.string.anythink_debug_ad_not_ready))
                return
            }
            rewardVideoAd.show(context)
        } else {
            adListener?.onMessage(getResString(R.string.anythink_debug_context_not_activity))
        }
    }

    /**
     * Defers only to the base destroy; nothing here releases rewardVideoAd.
     */
    override fun destroy() {
        super.destroy()
    }

}
