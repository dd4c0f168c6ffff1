/*
 * Stand-in for the ad SDK's settings, not the SDK itself: it keeps what the debug screens hand it
 * (the debugger config, the debugger mode) and what they read back (China or not, privacy values),
 * and the ads loaded per placement id. It makes no network call.
 */
package com.anythink.core.api

import android.content.Context
import android.os.Handler
import android.os.Looper

object ATSDK {
    const val SDK_VERSION = "6.2.10"

    var isChinaSDK = false
    var personalizedAdStatus = 1
    var gdprLevel = 0
    var coppaSetting = 0
    var ccpaSetting = 0
    val deniedUploadDeviceInfoList = mutableListOf<String>()

    var debuggerConfig: ATDebuggerConfig? = null
        private set
    var isDebuggerMode = false
        private set

    /** Placement ids whose ad is loaded and not yet shown. */
    val loadedPlacements = mutableSetOf<String>()

    fun setDebuggerConfig(context: Context, config: ATDebuggerConfig?) {
        debuggerConfig = config
    }

    fun setDebuggerMode(context: Context, debuggerMode: Boolean) {
        isDebuggerMode = debuggerMode
    }

    internal fun post(delayMillis: Long = 0, task: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(task, delayMillis)
    }

    /** Loads on the main looper: a blank placement id fails, any other is kept as loaded. */
    internal fun load(placementId: String, onLoaded: () -> Unit, onFailed: (AdError) -> Unit) {
        post {
            if (placementId.isBlank()) {
                onFailed(AdError("4001", "placement id is empty"))
            } else {
                loadedPlacements.add(placementId)
                onLoaded()
            }
        }
    }

    /** Takes the loaded ad of the placement for one show; false when none is loaded. */
    internal fun takeLoaded(placementId: String) = loadedPlacements.remove(placementId)
}
