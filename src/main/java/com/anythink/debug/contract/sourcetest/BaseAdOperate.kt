/*
 * Base class shared by the debug ad formats.
 */
package com.anythink.debug.contract.sourcetest

/**
 * Holds the listener an ad format reports to. loadAd runs the format's load(); a format that
 * overrides loadAd itself needs no load().
 */
abstract class BaseAdOperate : IAdOperate {

    @JvmField
    protected var adListener: IAdListener? = null

    override fun setAdListener(adListener: IAdListener) {
        this.adListener = adListener
    }

    override fun loadAd() {
        load()
    }

    /**
     * Does nothing by default, so a format that overrides neither load nor loadAd loads nothing.
     */
    protected open fun load() = Unit

    /**
     * Drops the listener, so a destroyed ad reports nothing more.
     */
    override fun destroy() {
        adListener = null
    }
}
