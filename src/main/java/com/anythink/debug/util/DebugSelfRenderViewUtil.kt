/*
 * Fills the debug native layout from an ad's material and registers its views with the ad's
 * prepare info.
 */
package com.anythink.debug.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.anythink.debug.R
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo

object DebugSelfRenderViewUtil {

    /**
     * Puts the native ad's material into the self-render layout, and names its texts as the
     * clickable views and its close view as the close button in prepareInfo.
     */
    fun bindSelfRenderView(
        context: Context?,
        material: ATNativeMaterial?,
        selfRenderView: View?,
        prepareInfo: ATNativePrepareExInfo
    ) {
        // Without material or a view, prepareInfo is left unchanged.
        if (material == null || selfRenderView == null) {
            return
        }
        val textViews = listOf(
            R.id.anythink_debug_native_title to material.title,
            R.id.anythink_debug_native_desc to material.descriptionText,
            R.id.anythink_debug_native_cta to material.callToActionText
        ).mapNotNull { (id, text) -> selfRenderView.findViewById<TextView>(id)?.also { it.text = text } }
        prepareInfo.clickViewList.addAll(textViews)
        // Set to null when the layout has no close view.
        prepareInfo.closeView = selfRenderView.findViewById(R.id.anythink_debug_native_close)
    }
}
