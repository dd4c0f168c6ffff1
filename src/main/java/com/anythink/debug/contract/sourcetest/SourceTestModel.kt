/*
 * Maps an ad format to the fixed placement ID string used to load it, and holds the app ID and app
 * key constants.
 */
package com.anythink.debug.contract.sourcetest

import com.anythink.debug.bean.MediatedInfo

class SourceTestModel : SourceTestContract.Model {
    companion object {
        private const val splashKey = "YOUR_SPLASH_PLACEMENT_ID"
        private const val nativeKey = "YOUR_NATIVE_PLACEMENT_ID"
        private const val bannerKey = "YOUR_BANNER_PLACEMENT_ID"
        private const val defaultKey = "YOUR_DEFAULT_PLACEMENT_ID"
        private const val interstitialKey = "YOUR_INTERSTITIAL_PLACEMENT_ID"

        /**
         * Unlike the placement keys, these two are public and can be read from outside the class.
         */
        const val appId = "YOUR_APP_ID"
        const val appKey = "YOUR_APP_KEY"
    }

    override fun getFormatKey(adFormat: MediatedInfo.AdFormat): String {
        // Banner, interstitial, splash and native each have their own key. Any other format, such
        // as REWARD_VIDEO, falls back to defaultKey.
        return when (adFormat) {
            MediatedInfo.AdFormat.BANNER -> {
                bannerKey
            }
            MediatedInfo.AdFormat.INTERSTITIAL -> {
                interstitialKey
            }
            MediatedInfo.AdFormat.SPLASH -> {
                splashKey
            }
            MediatedInfo.AdFormat.NATIVE -> {
                nativeKey
            }
            else -> {
                defaultKey
            }
        }
    }
}
