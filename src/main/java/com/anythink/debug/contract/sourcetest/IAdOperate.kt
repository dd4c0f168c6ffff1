/*
 * Load, show, readiness and destroy operations for one debug ad, reported to a listener.
 */
package com.anythink.debug.contract.sourcetest

import android.content.Context

interface IAdOperate {
    fun setAdListener(adListener: IAdListener)
    fun loadAd()
    fun show(context: Context)
    fun isReady(): Boolean
    fun destroy()
}
