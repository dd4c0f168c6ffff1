/*
 * Defines the contract for the debugger info page. The presenter is given a network status. The
 * model loads fold list data for that network from a debug data file. The view receives the
 * resulting list of fold sections.
 */
package com.anythink.debug.contract.debuggerinfo

import com.anythink.debug.bean.FoldListData
import com.anythink.debug.bean.MediatedInfo.NetworkStatus
import com.anythink.debug.contract.base.IBaseModel
import com.anythink.debug.contract.base.IBasePresenter
import com.anythink.debug.contract.base.IBaseView
import org.json.JSONObject

interface DebuggerInfoContract {

    interface View : IBaseView {

        /**
         * 展示折叠列表
         *
         * @param foldListDataList 折叠列表数据
         */
        fun showFoldList(foldListDataList: List<FoldListData>)
    }

    /**
     * In DebuggerInfoModel, readDebugData filters by the status stored by the latest loadFoldList
     * call, so loadFoldList has to run first.
     */
    interface Model : IBaseModel {

        /**
         * 加载折叠列表数据
         *
         * @param networkStatus 联网状态
         * @param callback 回调至调用方法
         */
        fun loadFoldList(networkStatus: NetworkStatus?, callback: (List<FoldListData>) -> Unit)

        /**
         * 读取调试数据
         *
         * @param debugDataFilePath 调试数据路径
         * @return 返回依据联网状态筛选后的调试数据
         */
        fun readDebugData(debugDataFilePath: String): JSONObject?
    }

    interface Presenter : IBasePresenter {

        /**
         * 请求折叠列表数据
         *
         * @param networkStatus 联网状态
         */
        fun requestFoldList(networkStatus: NetworkStatus?)
    }
}
