/* Stand-in for the ad SDK's rewarded video listener. */
package com.anythink.rewardvideo.api

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError

interface ATRewardVideoExListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(errorCode: AdError?)
    fun onRewardedVideoAdPlayStart(entity: ATAdInfo?)
    fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?)
    /**
     * ATRewardVideoAd here never calls this because its playback cannot fail; the real SDK reports
     * playback errors through it.
     */
    fun onRewardedVideoAdPlayFailed(errorCode: AdError?, entity: ATAdInfo?)
    fun onRewardedVideoAdClosed(entity: ATAdInfo?)
    fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?)
    fun onReward(entity: ATAdInfo?)
    fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean)
    fun onDownloadConfirm(context: Context?, entity: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?)
    fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo?)
    fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo?)
    fun onRewardedVideoAdAgainPlayFailed(errorCode: AdError?, entity: ATAdInfo?)
    fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo?)
    fun onAgainReward(entity: ATAdInfo?)
}
