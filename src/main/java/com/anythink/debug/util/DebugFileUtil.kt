/*
 * Loads JSON from the app's assets through the shared app context; failures are logged and become
 * null.
 */
package com.anythink.debug.util

import org.json.JSONObject

object DebugFileUtil {
    private const val TAG = "DebugFileUtil"

    /**
     * Parses an asset file; null when it is missing, unreadable or not a JSON object.
     */
    fun readJsonFile(fileName: String): JSONObject? {
        return try {
            // use closes the reader even when parsing throws.
            getAppContext().assets.open(fileName).bufferedReader().use { JSONObject(it.readText()) }
        } catch (e: Exception) {
            DebugLog.printErrStackTrace(TAG, e)
            null
        }
    }
}
