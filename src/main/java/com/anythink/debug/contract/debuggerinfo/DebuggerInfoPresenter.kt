/*
 * Relays a fold list request to a lazily created DebuggerInfoModel and hands the list, delivered
 * on the main thread, to the view.
 */
package com.anythink.debug.contract.debuggerinfo

import com.anythink.debug.bean.MediatedInfo.NetworkStatus

class DebuggerInfoPresenter(val view: DebuggerInfoContract.View) : DebuggerInfoContract.Presenter {

    private val model: DebuggerInfoContract.Model by lazy { DebuggerInfoModel() }

    override fun requestFoldList(networkStatus: NetworkStatus?) {
        model.loadFoldList(networkStatus) {
            view.showFoldList(it)
        }
    }
}
