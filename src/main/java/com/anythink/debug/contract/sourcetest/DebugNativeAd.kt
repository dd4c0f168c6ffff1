/*
 * Loads a native placement and renders it into the bean's container, either as an express ad or as
 * a self-rendered layout bound to the ad's material. ATNative is created lazily with the
 * application context and reports load results. show takes the loaded NativeAd and destroys the
 * previous one. It then attaches event and dislike listeners, places a reused ATNativeView in
 * flAdShowContainer, renders it and finally prepares it. destroy releases the view and the last ad
 * held.
 */
package com.anythink.debug.contract.sourcetest

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.debug.R
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.util.DebugSelfRenderViewUtil
import com.anythink.debug.util.getResString
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd

class DebugNativeAd(private val loadAdBean: LoadAdBean) : BaseAdOperate() {

    /**
     * Kept across show calls, so it is cleared and reused instead of being recreated; it is
     * released in destroy.
     */
    private var atNativeView: ATNativeView? = null
    /**
     * The ad currently on screen, held so that the next show or destroy can destroy it.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Takes the application context of the bean's context, or null when that context is null.
     */
    private val atNative by lazy {
        ATNative(
            loadAdBean.context?.applicationContext,
            loadAdBean.placementId,
            object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    adListener?.onAdLoadSucceed()
                }

                override fun onNativeAdLoadFail(adError: AdError?) {
                    adListener?.onAdLoadFailed(adError)
                }
            })
    }

    /**
     * Returns null if either argument is null. Inflating with the view as parent and attachToRoot
     * false gives the layout matching LayoutParams but does not add it here.
     */
    private fun createSelfRenderView(context: Context?, view: ATNativeView?): View? {
        if (context == null) {
            return null
        }
        if (view == null) {
            return null
        }
        return LayoutInflater.from(context).inflate(
            R.layout.anythink_debug_layout_native_self_render, view, false
        )
    }

    override fun isReady(): Boolean {
        return atNative.checkAdStatus().isReady
    }

    override fun load() {
        loadAdBean.localExtra?.let { atNative.setLocalExtra(it) }
        atNative.makeAdRequest()
    }

    override fun show(context: Context) {
        // When isFirmId8 is true and the context is an Activity, the application context is used
        // for the view and the binding. Otherwise the given context is used unchanged.
        var activity = context
        if (activity is Activity) {
            if (loadAdBean.isFirmId8())
                activity = activity.applicationContext
        }
        // A null result means nothing is loaded and leads to the not-ready message in the else
        // branch.
        val nativeAd = atNative.getNativeAd()
        if (nativeAd != null) {
            loadAdBean.showViews()
            // Destroys the previous ad before replacing it, so only one NativeAd is held at a
            // time.
            if (this.nativeAd != null) {
                this.nativeAd?.destory()
            }
            this.nativeAd = nativeAd
            nativeAd.setNativeEventListener(object : ATNativeEventExListener {
                override fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo?) {
                    adListener?.onAdShow(entity)
                }

                override fun onAdClicked(view: ATNativeAdView?, entity: ATAdInfo?) {
                    adListener?.onAdClick(entity)
                }

                override fun onAdVideoStart(view: ATNativeAdView?) {
                    adListener?.onAdVideoStart()
                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {
                    adListener?.onAdVideoEnd()
                }

                // progress is dropped; adListener gets only the notification.
                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                    adListener?.onAdVideoProgress()
                }

                override fun onDeeplinkCallback(view: ATNativeAdView?, entity: ATAdInfo?, isSuccess: Boolean) {
                    adListener?.onDeeplinkCallback(entity, isSuccess)
                }
            })
            // A close click resets the bean's views and posts a message. nativeAd is not destroyed
            // here; that waits for the next show or for destroy.
            nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
                override fun onAdCloseButtonClick(view: ATNativeAdView?, entity: ATAdInfo?) {
                    adListener?.onMessage("onAdCloseButtonClick")
                    loadAdBean.resetViews()
                }
            })
            // Only the first show creates the view, using that call's context; later shows empty
            // and reuse it.
            if (atNativeView == null) {
                atNativeView = ATNativeView(activity)
            } else {
                atNativeView?.removeAllViews()
            }
            // If flAdShowContainer is null, the view is still rendered and prepared but is not
            // placed in any container.
            loadAdBean.flAdShowContainer?.also {
                it.removeAllViews()
                it.addView(
                    atNativeView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // bindSelfRenderView fills this for self-rendered ads; express ads pass it to prepare
            // as constructed.
            val nativePrepareInfo = ATNativePrepareExInfo()
            if (nativeAd.isNativeExpress) {
                nativeAd.renderAdContainer(atNativeView, null)
            } else {
                val selfRenderView = createSelfRenderView(activity, atNativeView)
                DebugSelfRenderViewUtil.bindSelfRenderView(activity, nativeAd.adMaterial, selfRenderView, nativePrepareInfo)
                nativeAd.renderAdContainer(atNativeView, selfRenderView)
            }

            // prepare runs after renderAdContainer, so it receives the view that already holds the
            // ad content.
            nativeAd.prepare(atNativeView, nativePrepareInfo)
        } else {
            adListener?.onMessage(getResString(R.string.anythink_debug_ad_not_ready))
        }
    }

    /**
     * Either field may still be null if show never ran, and its release is then skipped; the
     * references are not cleared.
     */
    override fun destroy() {
        atNativeView?.let {
            it.removeAllViews()
            it.destory()
        }
        nativeAd?.destory()
    }
}
