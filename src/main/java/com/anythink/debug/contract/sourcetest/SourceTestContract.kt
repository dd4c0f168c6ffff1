/*
 * Groups the View, Model and Presenter roles of the source test screen. The presenter drives
 * loading and showing and asks the model for a placement key per ad format. It reports every
 * status as text through the view's showMessage.
 */
package com.anythink.debug.contract.sourcetest

import android.content.Context
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.bean.MediatedInfo
import com.anythink.debug.contract.base.IBaseModel
import com.anythink.debug.contract.base.IBasePresenter
import com.anythink.debug.contract.base.IBaseView

interface SourceTestContract {

    interface View : IBaseView {
        fun showMessage(message: String)
    }

    interface Model : IBaseModel {
        fun getFormatKey(adFormat: MediatedInfo.AdFormat): String
    }

    interface Presenter : IBasePresenter {
        fun setDebugConfig(networkFirmId: Int, adFormat: MediatedInfo.AdFormat, adDebugType: Int)

        fun loadAd(loadAdBean: LoadAdBean)

        fun requestLoad()

        fun isAdReady(): Boolean

        fun showAd(context: Context?)

        fun destroy()

    }
}
