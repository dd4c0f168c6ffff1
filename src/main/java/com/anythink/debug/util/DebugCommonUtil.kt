/*
 * Holds the application context the debug screens share and wraps resource lookups around it.
 * Every resource helper here throws IllegalStateException until setAppContext has run.
 */
package com.anythink.debug.util

import android.annotation.SuppressLint
import android.content.Context
import com.anythink.core.api.ATSDK

/**
 * The application context, set once by the start (DebuggerActivity) before any page reads it.
 */
@SuppressLint("StaticFieldLeak")
private var appContext: Context? = null

fun setAppContext(context: Context) {
    appContext = context
}

fun getAppContext(): Context =
    checkNotNull(appContext) { "The app context is set when DebuggerActivity starts" }

/**
 * A resource string, formatted with its arguments when it has any.
 */
fun formatResString(id: Int, vararg args: Any?): String =
    if (args.isEmpty()) getAppContext().getString(id) else getAppContext().getString(id, *args)

/**
 * getDebugString, getResString and getString all end in formatResString.
 */
fun getDebugString(id: Int, vararg args: Any?): String = formatResString(id, *args)

fun getResString(id: Int): String = formatResString(id)

fun getString(id: Int): String = formatResString(id)

/**
 * A drawable's id by its name, 0 when there is none.
 */
fun getResIdByName(name: String): Int =
    getAppContext().resources.getIdentifier(name, "drawable", getAppContext().packageName)

/**
 * The adapter version as shown: trimmed, and "-" when the adapter reports none.
 */
fun formatVersion(version: String?): String =
    version?.trim()?.takeIf { it.isNotEmpty() } ?: "-"

/**
 * Whether the China sections of the data files apply, as the SDK says.
 */
fun isChinaSdk(): Boolean = ATSDK.isChinaSDK
