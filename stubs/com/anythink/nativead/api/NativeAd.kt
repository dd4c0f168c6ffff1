/*
 * Stand-in for the ad SDK's native ad: renders into an ATNativeView (its own text when express,
 * the app's self-render view otherwise) and reports impressions, clicks and close clicks on the
 * main looper.
 */
package com.anythink.nativead.api

import android.view.View
import android.widget.TextView
import com.anythink.core.api.ATAdInfo

class NativeAd internal constructor(private val adInfo: ATAdInfo, val isNativeExpress: Boolean) {
    companion object {
        const val EXPRESS_TYPE = 2
    }

    val adMaterial = ATNativeMaterial(
        "Test ad ${adInfo.placementId}", "A native ad of the stand-in SDK", "Open"
    )
    private var eventListener: ATNativeEventExListener? = null
    private var dislikeListener: ATNativeDislikeListener? = null

    fun setNativeEventListener(listener: ATNativeEventExListener?) {
        eventListener = listener
    }

    fun setDislikeCallbackListener(listener: ATNativeDislikeListener?) {
        dislikeListener = listener
    }

    fun renderAdContainer(view: ATNativeView?, selfRenderView: View?) {
        view ?: return
        view.removeAllViews()
        // An express ad here shows only a TextView with the ad's title, while the real SDK puts
        // the network's own rendered ad view into the container.
        view.addView(selfRenderView ?: TextView(view.context).apply { text = adMaterial.title })
    }

    fun prepare(view: ATNativeView?, prepareInfo: ATNativePrepareExInfo?) {
        view ?: return
        val clickViews = prepareInfo?.clickViewList?.takeIf { it.isNotEmpty() } ?: listOf(view)
        clickViews.forEach { it.setOnClickListener { eventListener?.onAdClicked(view, adInfo) } }
        prepareInfo?.closeView?.setOnClickListener { dislikeListener?.onAdCloseButtonClick(view, adInfo) }
        view.post { eventListener?.onAdImpressed(view, adInfo) }
    }

    fun destory() {
        eventListener = null
        dislikeListener = null
    }
}

class ATNativeMaterial(val title: String, val descriptionText: String, val callToActionText: String)

class ATNativePrepareExInfo {
    val clickViewList = mutableListOf<View>()
    var closeView: View? = null
}
