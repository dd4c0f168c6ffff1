package com.anythink.debug.bean

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.anythink.debug.view.hide
import com.anythink.debug.view.show

data class LoadAdBean(
    val context: Context?,
    val adFormat: MediatedInfo.AdFormat?,
    var placementId: String = "",
    var localExtra: Map<String, Any>? = null,
    var flAdTestContainer: View? = null,
    var flAdShowContainer: FrameLayout? = null,
    var firmId: Int = 0,
    var debugType: Int = 0
) {

    /**
     * Shows the ad show container and hides the test container; resetViews reverses both.
     */
    fun showViews() {
        flAdTestContainer?.hide()
        flAdShowContainer?.show()
    }

    fun resetViews() {
        flAdTestContainer?.show()
        flAdShowContainer?.hide()
        // Children are cleared so the hidden container holds no ad when it is shown again.
        flAdShowContainer?.removeAllViews()
    }

    fun isFlAdShowContainerVisible(): Boolean {
        // Returns false when no container is set, not only when it is hidden.
        return flAdShowContainer?.visibility == View.VISIBLE
    }

    fun isFirmId8(): Boolean {
        return firmId == 8
    }

    fun isFirmId15(): Boolean {
        return firmId == 15
    }
}
