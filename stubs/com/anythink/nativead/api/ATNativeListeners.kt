/* Stand-in for the ad SDK's native ad listeners. */
package com.anythink.nativead.api

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

interface ATNativeNetworkListener {
    fun onNativeAdLoaded()
    fun onNativeAdLoadFail(adError: AdError?)
}

interface ATNativeEventExListener {
    fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo?)
    fun onAdClicked(view: ATNativeAdView?, entity: ATAdInfo?)
    fun onAdVideoStart(view: ATNativeAdView?)
    fun onAdVideoEnd(view: ATNativeAdView?)
    fun onAdVideoProgress(view: ATNativeAdView?, progress: Int)
    fun onDeeplinkCallback(view: ATNativeAdView?, entity: ATAdInfo?, isSuccess: Boolean)
}

interface ATNativeDislikeListener {
    fun onAdCloseButtonClick(view: ATNativeAdView?, entity: ATAdInfo?)
}
