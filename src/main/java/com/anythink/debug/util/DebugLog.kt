/*
 * Logs errors to Logcat at error level, with the stack trace when one is given.
 */
package com.anythink.debug.util

import android.util.Log

object DebugLog {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun printErrStackTrace(tag: String, e: Throwable) {
        Log.e(tag, e.message, e)
    }
}
