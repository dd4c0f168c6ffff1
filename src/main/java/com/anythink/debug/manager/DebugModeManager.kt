/*
 * A thin pass-through to ATSDK, so the pages reach the SDK's debugger settings in one place.
 */
package com.anythink.debug.manager

import android.content.Context
import com.anythink.core.api.ATDebuggerConfig
import com.anythink.core.api.ATSDK

/**
 * Hands the debug screens' test settings to the SDK.
 */
object DebugModeManager {

    /**
     * Passes the whole config object to the SDK together with the given context.
     */
    fun applyDebuggerConfig(context: Context, config: ATDebuggerConfig) {
        ATSDK.setDebuggerConfig(context, config)
    }

    /**
     * true: the SDK fills test data, false: it stops.
     */
    fun setDebuggerMode(context: Context, debuggerMode: Boolean) {
        ATSDK.setDebuggerMode(context, debuggerMode)
    }
}
