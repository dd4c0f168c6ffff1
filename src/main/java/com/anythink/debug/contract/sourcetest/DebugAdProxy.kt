/*
 * Holds at most one ad at a time. Call loadAd(bean) first, then setAdListener and loadAd(). Before
 * a bean, or for a format the factory does not cover, every call does nothing and isAdReady is
 * false.
 */
package com.anythink.debug.contract.sourcetest

import android.content.Context
import com.anythink.debug.bean.LoadAdBean

/**
 * Runs the presenter's calls on the ad that the factory created for the current bean.
 */
class DebugAdProxy(private val adOperateFactory: AdOperateFactory) {

    private var adOperate: IAdOperate? = null

    /**
     * 创建广告加载器: the ad of an earlier bean is destroyed first.
     */
    fun loadAd(loadAdBean: LoadAdBean) {
        adOperate?.destroy()
        // Only creates the ad; loading starts with loadAd().
        adOperate = adOperateFactory.createAdOperate(loadAdBean)
    }

    fun setAdListener(adListener: IAdListener) {
        adOperate?.setAdListener(adListener)
    }

    fun loadAd() {
        adOperate?.loadAd()
    }

    fun isAdReady(): Boolean = adOperate?.isReady() ?: false

    fun showAd(context: Context) {
        adOperate?.show(context)
    }

    fun destroy() {
        adOperate?.destroy()
    }
}
