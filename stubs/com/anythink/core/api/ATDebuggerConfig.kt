/* Stand-in for the ad SDK's debugger config: one network's firm id and a debug type per ad format. */
package com.anythink.core.api

class ATDebuggerConfig private constructor(
    val networkFirmId: Int,
    val bannerType: Int?,
    val interstitialType: Int?,
    val rewardedVideoType: Int?,
    val nativeType: Int?,
    val splashType: Int?
) {
    class Builder(private val networkFirmId: Int) {
        private var bannerType: Int? = null
        private var interstitialType: Int? = null
        private var rewardedVideoType: Int? = null
        private var nativeType: Int? = null
        private var splashType: Int? = null

        fun setBannerType(type: Int) = apply { bannerType = type }
        fun setInterstitial(type: Int) = apply { interstitialType = type }
        fun setRewardedVideoType(type: Int) = apply { rewardedVideoType = type }
        fun setNativeType(type: Int) = apply { nativeType = type }
        fun setSplashType(type: Int) = apply { splashType = type }

        fun build() = ATDebuggerConfig(
            networkFirmId, bannerType, interstitialType, rewardedVideoType, nativeType, splashType
        )
    }
}
