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

/**
 * Wraps one ATRewardVideoAd for the debug screen and relays its callbacks, including the
 * again-play ones, to the listener.
 */
class DebugRewardVideoAd(private val loadAdBean: LoadAdBean) : BaseAdOperate() {

    /**
     * Created on first use, so context and placementId are read from loadAdBean only once.
     */
    private val rewardVideoAd by lazy {
        ATRewardVideoAd(loadAdBean.context, loadAdBean.placementId).apply {
            setAdListener(object : ATRewardVideoExListener {
                override fun onRewardedVideoAdLoaded() {
                    getAdListener()?.onAdLoadSucceed()
                }

                override fun onRewardedVideoAdFailed(errorCode: AdError?) {
                    getAdListener()?.onAdLoadFailed(errorCode)
                }

                // Play start is reported twice: video start first, then show with the ad info.
                override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                    getAdListener()?.onAdVideoStart()
                    getAdListener()?.onAdShow(entity)
                }

                override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
                    getAdListener()?.onAdVideoEnd()
                }

                // Only the error goes on; the ad info is dropped.
                override fun onRewardedVideoAdPlayFailed(errorCode: AdError?, entity: ATAdInfo?) {
                    getAdListener()?.onAdVideoError(errorCode)
                }

                override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                    getAdListener()?.onAdDismiss(entity)
                }

                override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                    getAdListener()?.onAdClick(entity)
                }

                // Rewards and again-play events have no listener methods of their own, so each is
                // sent as a message holding its callback name.
                override fun onReward(entity: ATAdInfo?) {
                    getAdListener()?.onMessage("onReward")
                }

                override fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean) {
                    getAdListener()?.onDeeplinkCallback(entity, isSuccess)
                }

                override fun onDownloadConfirm(
                    context: Context?,
                    entity: ATAdInfo?,
                    confirmInfo: ATNetworkConfirmInfo?
                ) {
                    getAdListener()?.onDownloadConfirm(entity, confirmInfo)
                }

                override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo?) {
                    getAdListener()?.onMessage("onRewardedVideoAdAgainPlayStart")
                }

                override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo?) {
                    getAdListener()?.onMessage("onRewardedVideoAdAgainPlayEnd")
                }

                override fun onRewardedVideoAdAgainPlayFailed(
                    errorCode: AdError?,
                    entity: ATAdInfo?
                ) {
                    getAdListener()?.onMessage("onRewardedVideoAdAgainPlayFailed")
                }

                override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo?) {
                    getAdListener()?.onMessage("onRewardedVideoAdAgainPlayClicked")
                }

                override fun onAgainReward(entity: ATAdInfo?) {
                    getAdListener()?.onMessage("onAgainReward")
                }
            })
        }
    }

    override fun isReady(): Boolean {
        return rewardVideoAd.isAdReady
    }

    /**
     * The extra is set before load() so it applies to this request; null leaves the earlier value
     * in place.
     */
    override fun load() {
        loadAdBean.localExtra?.let { rewardVideoAd.setLocalExtra(it) }
        rewardVideoAd.load()
    }

    /**
     * Needs an Activity and a ready ad; otherwise the listener gets a message and show() is not
     * called.
     */
    override fun show(context: Context) {
        if (context is Activity) {
            if (!isReady()) {
                getAdListener()?.onMessage(getResString(R.string.anythink_debug_ad_not_ready))
                return
            }
            rewardVideoAd.show(context)
        } else {
            getAdListener()?.onMessage(getResString(R.string.anythink_debug_context_not_activity))
        }
    }

    /**
     * Only BaseAdOperate's cleanup runs; this method makes no call on rewardVideoAd.
     */
    override fun destroy() {
        super.destroy()
    }

}
