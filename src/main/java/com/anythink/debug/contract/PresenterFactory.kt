/*
 * Creates presenters by reflection, so a view names only its contract interface and its presenter
 * class.
 */
package com.anythink.debug.contract

import com.anythink.debug.contract.base.IBasePresenter
import com.anythink.debug.contract.base.IBaseView
import com.anythink.debug.util.DebugLog

object PresenterFactory {
    private const val TAG = "PresenterFactory"

    /**
     * Builds the presenter through its constructor that takes the view interface; null when the
     * presenter has no such constructor or it fails.
     */
    fun <V : IBaseView, P : IBasePresenter> createPresenter(
        view: V,
        viewInterface: Class<V>,
        presenterClass: Class<P>
    ): P? {
        return try {
            // getConstructor needs a public constructor whose one parameter is declared exactly as
            // viewInterface, e.g. IntegrateCheckPresenter(view: IntegrateCheckContract.View).
            presenterClass.getConstructor(viewInterface).newInstance(view)
        } catch (e: Exception) {
            DebugLog.printErrStackTrace(TAG, e)
            null
        }
    }
}
