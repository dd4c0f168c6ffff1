/*
 * Callback contract an ad operation uses to report load, show, click, dismiss, video, deeplink and
 * download-confirm events, plus free text through onMessage.
 */
package com.anythink.debug.contract.sourcetest

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError

interface IAdListener {
    /**
     * isTimeOut defaults to false when a caller omits it.
     */
    fun onAdLoadSucceed(isTimeOut: Boolean = false)
    fun onAdLoadFailed(adError: AdError?)
    fun onAdShow(adInfo: ATAdInfo?)
    fun onAdDismiss(adInfo: ATAdInfo?)
    fun onAdClick(adInfo: ATAdInfo?)
    fun onAdVideoStart()
    fun onAdVideoEnd()
    fun onAdVideoProgress()
    fun onAdVideoError(adError: AdError?)
    fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean)
    fun onDownloadConfirm(adInfo: ATAdInfo?, networkConfirmInfo: ATNetworkConfirmInfo?)
    fun onMessage(msg: String)
}
