/*
 * Keeps one listener at a time: a new setListener replaces it, null removes it, and printLog drops
 * lines while none is set.
 */
package com.anythink.debug.util

/**
 * Hands the lines of a screen that the source-test page does not host (the splash show screen) to
 * the page's log, while a listener is set.
 */
object DebugPrintLogUIHelper {
    private var listener: ((String) -> Unit)? = null

    fun setListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }

    fun printLog(msg: String) {
        listener?.invoke(msg)
    }
}
