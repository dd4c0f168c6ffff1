/* Stand-in for the ad SDK's native ad views. */
package com.anythink.nativead.api

import android.content.Context
import android.widget.FrameLayout

open class ATNativeAdView(context: Context) : FrameLayout(context)

class ATNativeView(context: Context) : ATNativeAdView(context) {
    fun destory() {
        removeAllViews()
    }
}
