/* Stand-in for the ad SDK's interstitial listener. */
package com.anythink.interstitial.api

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError

interface ATInterstitialExListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(adError: AdError?)
    fun onInterstitialAdClicked(entity: ATAdInfo?)
    fun onInterstitialAdShow(entity: ATAdInfo?)
    fun onInterstitialAdClose(entity: ATAdInfo?)
    fun onInterstitialAdVideoStart(entity: ATAdInfo?)
    fun onInterstitialAdVideoEnd(entity: ATAdInfo?)
    fun onInterstitialAdVideoError(error: AdError?)
    fun onDeeplinkCallback(entity: ATAdInfo?, isSuccess: Boolean)
    fun onDownloadConfirm(context: Context?, entity: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?)
}
