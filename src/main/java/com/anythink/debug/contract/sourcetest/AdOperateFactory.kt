/*
 * Maps a load request's ad format to the debug ad class that loads and shows that format.
 */
package com.anythink.debug.contract.sourcetest

import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.bean.MediatedInfo

class AdOperateFactory {

    /**
     * The ad class for the bean's format; null for a format that has none.
     */
    fun createAdOperate(loadAdBean: LoadAdBean): IAdOperate? {
        // Native, interstitial, rewarded video and splash are covered. Any other format gives
        // null, and the proxy then holds no ad.
        return when (loadAdBean.adFormat) {
            MediatedInfo.AdFormat.NATIVE -> DebugNativeAd(loadAdBean)
            MediatedInfo.AdFormat.INTERSTITIAL -> DebugInterstitialAd(loadAdBean)
            MediatedInfo.AdFormat.REWARD_VIDEO -> DebugRewardVideoAd(loadAdBean)
            MediatedInfo.AdFormat.SPLASH -> DebugSplashAd(loadAdBean)
            else -> null
        }
    }
}
