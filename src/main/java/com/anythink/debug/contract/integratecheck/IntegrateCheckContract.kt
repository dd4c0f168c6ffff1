package com.anythink.debug.contract.integratecheck

import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.contract.base.IBaseModel
import com.anythink.debug.contract.base.IBasePresenter
import com.anythink.debug.contract.base.IBaseView

/**
 * Contract for the integration check page: its view, model and presenter.
 */
interface IntegrateCheckContract {

    interface View : IBaseView {

        /**
         * 显示折叠列表
         *
         * @param foldListDataList 折叠列表数据
         */
        fun showFoldList(foldListDataList: List<FoldListData>)

        /**
         * 折叠列表 item 的点击回调
         *
         * @param foldItem 被点中的折叠 item
         */
        fun onFoldItemClick(foldItem: FoldItem?)

        /**
         * 设置是否灌测试数据
         *
         * @param debuggerMode true: 灌测试数据，false：不灌测试数据
         */
        fun setDebuggerMode(debuggerMode: Boolean)

        /**
         * 展示错误信息
         *
         * @param errorMsg 错误信息
         */
        fun showError(errorMsg: String)

        /**
         * 设置开始检查的点击状态
         *
         * @param isChecked 是否点击开始检查过
         */
        fun setChecked(isChecked: Boolean)
    }

    /**
     * Unlike the debugger info model, loading here takes no network status. Results arrive only
     * through the callback.
     */
    interface Model : IBaseModel {

        /**
         * 加载折叠列表数据
         *
         * @param callback 回调至调用方法
         */
        fun loadFoldList(callback: (List<FoldListData>) -> Unit)
    }

    /**
     * onFoldItemClick takes the current debugger mode so the refreshed page can keep it.
     * setSdkDebugConfig(true) injects test data and false removes it.
     */
    interface Presenter : IBasePresenter {

        /**
         * 开始检查
         */
        fun startCheck()

        /**
         * 检查是否正在检查中
         *
         * @return true 正在检查，否则未检查
         */
        fun isChecking(): Boolean

        /**
         * 设置是否灌入测试数据
         *
         * @param debuggerMode true：灌入测试数据，否则不灌入
         */
        fun setDebuggerMode(debuggerMode: Boolean)

        /**
         * 折叠列表 item 被点击，刷新页面
         *
         * @param foldItem 被点击的 foldItem
         * @param curDebuggerMode 当前是否灌入测试数据
         */
        fun onFoldItemClick(foldItem: FoldItem?, curDebuggerMode: Boolean)

        /**
         * 灌入/取消灌入测试数据
         *
         * @param isSetSdkDebugConfig true：灌入，false：取消灌入
         */
        fun setSdkDebugConfig(isSetSdkDebugConfig: Boolean)

        /**
         * 刷新
         */
        fun refresh()
    }
}
