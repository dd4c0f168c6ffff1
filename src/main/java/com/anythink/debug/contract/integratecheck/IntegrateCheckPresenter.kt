/*
 * Drives the integration-check page: it starts the model's check, tracks whether a check is
 * running, and passes the debugger-mode switch to the SDK.
 */
package com.anythink.debug.contract.integratecheck

import com.anythink.debug.R
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.manager.DebugModeManager
import com.anythink.debug.util.getAppContext
import com.anythink.debug.util.getResString

class IntegrateCheckPresenter(val view: IntegrateCheckContract.View) : IntegrateCheckContract.Presenter {

    /**
     * Created on the first check, not with the presenter.
     */
    private val model: IntegrateCheckContract.Model by lazy { IntegrateCheckModel() }

    private var checking = false

    /**
     * An empty result means the config could not be read, and the view shows the error instead.
     */
    override fun startCheck() {
        // Cleared only in the model's callback, which arrives on the main thread, so the page's
        // click guards see a running check until it ends.
        checking = true
        view.setChecked(true)
        model.loadFoldList {
            checking = false
            if (it.isEmpty()) {
                view.showError(getResString(R.string.anythink_debug_check_error))
            } else {
                view.showFoldList(it)
            }
        }
    }

    override fun isChecking() = checking

    override fun setDebuggerMode(debuggerMode: Boolean) {
        // The SDK is set first. Setting the switch to the value it already has does not fire its
        // listener, so the round trip through the view stops here.
        setSdkDebugConfig(debuggerMode)
        view.setDebuggerMode(debuggerMode)
    }

    override fun onFoldItemClick(foldItem: FoldItem?, curDebuggerMode: Boolean) {
        foldItem?.isInDebuggerMode = curDebuggerMode
        view.onFoldItemClick(foldItem)
    }

    override fun setSdkDebugConfig(isSetSdkDebugConfig: Boolean) {
        DebugModeManager.setDebuggerMode(getAppContext(), isSetSdkDebugConfig)
    }

    override fun refresh() {
        startCheck()
    }
}
