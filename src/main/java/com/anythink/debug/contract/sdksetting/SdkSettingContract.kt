/*
 * A presenter answers loadSettingData by passing the built sections to showFoldListData.
 */
package com.anythink.debug.contract.sdksetting

import com.anythink.debug.bean.FoldListData
import com.anythink.debug.contract.base.IBasePresenter
import com.anythink.debug.contract.base.IBaseView

/**
 * Contract for the SDK settings page: the privacy config and the permissions.
 */
interface SdkSettingContract {

    interface View : IBaseView {
        fun showFoldListData(foldListDataList: List<FoldListData>)
    }

    interface Presenter : IBasePresenter {
        fun loadSettingData()
    }
}
