/* Stand-in for the ad SDK's splash listener. */
package com.anythink.splashad.api

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError

interface ATSplashExListener {
    fun onAdLoaded(isTimeOut: Boolean)
    fun onNoAdError(adError: AdError?)
    fun onAdShow(info: ATAdInfo?)
    fun onAdClick(info: ATAdInfo?)
    fun onAdDismiss(info: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?)
    fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean)
    fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?)
    /**
     * ATSplashAd here never calls this, since its loads cannot time out.
     */
    fun onAdLoadTimeout()
}
