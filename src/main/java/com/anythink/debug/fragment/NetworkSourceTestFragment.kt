/*
 * Runs a test of one ad network: it binds the screen's views, shows the network's advice and a
 * one-group summary, and passes a LoadAdBean and a debug config to a SourceTestContract presenter,
 * which loads an ad right away. The load, show, is-ready and clear buttons are passed on to that
 * presenter. The presenter reports back through showMessage, which appends lines to a scrolling
 * log. loadData relies on the views and presenter set up in initViews, and it returns early when
 * adviceText was not bound. Back presses and onDestroyView both destroy the presenter, and
 * getShareData joins the summary with the log text.
 */
package com.anythink.debug.fragment

import android.annotation.SuppressLint
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.debug.R
import com.anythink.debug.bean.DebuggerShareBean
import com.anythink.debug.bean.FoldItem
import com.anythink.debug.bean.FoldListData
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.bean.MediatedInfo
import com.anythink.debug.bean.toJSONObject
import com.anythink.debug.contract.PresenterFactory
import com.anythink.debug.contract.sourcetest.SourceTestContract
import com.anythink.debug.contract.sourcetest.SourceTestPresenter
import com.anythink.debug.fragment.base.BaseIntegrateStatusFragment
import com.anythink.debug.util.formatResString
import com.anythink.debug.view.FoldListView

class NetworkSourceTestFragment : BaseIntegrateStatusFragment(), View.OnClickListener,
    SourceTestContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): BaseIntegrateStatusFragment {
            return NetworkSourceTestFragment()
        }
    }

    private var foldListView: FoldListView? = null
    private var adviceText: TextView? = null
    private var loadAdButton: TextView? = null
    private var showAdButton: TextView? = null
    private var isReadyButton: TextView? = null
    private var testLogView: TextView? = null
    private var clearLogView: TextView? = null
    private var solvedAdviceView: TextView? = null
    private var adTestLayout: View? = null
    private var adContainer:FrameLayout?=null
    /**
     * Set in initViews and may be null when the factory yields nothing, in which case every button
     * click and the initial load do nothing.
     */
    private var presenter: SourceTestContract.Presenter? = null
    /**
     * Built in loadData; handleBackPressed asks it whether the ad container is showing.
     */
    private var loadAdBean: LoadAdBean? =null

    override fun getLayoutId(): Int {
        return R.layout.anythink_debug_fg_network_source_test
    }

    override fun initViews() {
        super.initViews()
        foldListView = view?.findViewById(R.id.anythink_debug_fold_list)
        adviceText = view?.findViewById(R.id.anythink_debug_tv_advice)
        loadAdButton = view?.findViewById(R.id.anythink_debug_load_ad)
        showAdButton = view?.findViewById(R.id.anythink_debug_show_ad)
        isReadyButton = view?.findViewById(R.id.anythink_debug_is_ready)
        testLogView = view?.findViewById(R.id.anythink_debug_tv_test_log)
        clearLogView = view?.findViewById(R.id.anythink_debug_tv_clear_log)
        testLogView?.movementMethod = ScrollingMovementMethod.getInstance()
        solvedAdviceView = view?.findViewById(R.id.anythink_debug_tv_solved_advice)
        adContainer = view?.findViewById(R.id.anythink_debug_fl_ad_container)
        adTestLayout = view?.findViewById(R.id.anythink_debug_ll_ad_test)

        // The fragment passes itself as the View, so presenter callbacks such as showMessage land
        // here.
        presenter = PresenterFactory.createPresenter(this, SourceTestContract.View::class.java,
            SourceTestPresenter::class.java)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListeners() {
        super.setListeners()
        loadAdButton?.setOnClickListener(this)
        showAdButton?.setOnClickListener(this)
        isReadyButton?.setOnClickListener(this)
        clearLogView?.setOnClickListener(this)
        // Keeps the scrollable log from handing its touch events to the parent
        testLogView?.setOnTouchListener { v, event ->
            disallowParentIntercept(v, event)
        }
    }


    override fun loadData() {
        super.loadData()
        if (adviceText == null) {
            return
        }

        // Empties the log from any earlier run before a new load starts writing to it.
        clearTestLog()
        // When the network status or its advice is null, the text is empty and the advice view is
        // hidden.
        val adviceContent = getNetworkStatus()?.mediatedAdvice ?: ""
        adviceText?.visibility = if (adviceContent.isEmpty()) View.GONE else View.VISIBLE
        if (adviceContent.isNotEmpty()) {
            adviceText?.text = formatResString(R.string.anythink_debug_ad_test_advice, adviceContent)
        }

        val foldDataList = ArrayList<FoldListData>()

        // A single untitled group in which every missing value becomes an empty string; firmId is
        // appended to "" so a numeric id is shown as text.
        val foldListData = FoldListData("", listOf(
            FoldItem(formatResString(R.string.anythink_debug_ad_format_type),
                getNetworkDebuggerInfo()?.adFormatTypeName ?: ""),
            FoldItem(formatResString(R.string.anythink_debug_ad_platform),
                getNetworkStatus()?.name ?: ""),
            FoldItem(formatResString(R.string.anythink_debug_ad_platform_id),
                "" + (getNetworkStatus()?.firmId ?: "")),
            FoldItem(formatResString(R.string.anythink_debug_ad_platform_adapter_version),
                getNetworkStatus()?.adapterVersion ?: ""),
            FoldItem(formatResString(R.string.anythink_debug_ad_platform_sdk_version),
                getNetworkStatus()?.version ?: "")))

        foldDataList.add(foldListData)
        // Kept by the base class so that getShareData can export the same summary later.
        setFoldListDataList(foldDataList)

        foldListView?.setFoldListDataAndInitView(foldListData)

        // A missing firmId or debugType falls back to 0.
        loadAdBean = LoadAdBean(activity, getNetworkDebuggerInfo()?.getAdFormat(),
            "", null, adTestLayout,adContainer,getNetworkStatus()?.firmId?:0, getNetworkDebuggerInfo()?.debugType?:0)

        loadAdBean?.let {
            presenter?.run {
                // The config is set before loadAd, and the format falls back to NATIVE when the
                // debugger info has none.
                setDebugConfig(getNetworkStatus()?.firmId?:0,getNetworkDebuggerInfo()?.getAdFormat()?: MediatedInfo.AdFormat.NATIVE,
                    getNetworkDebuggerInfo()?.debugType?:0)
                loadAd(it)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.anythink_debug_load_ad -> {
                presenter?.requestLoad()
            }
            R.id.anythink_debug_show_ad -> {
                presenter?.showAd(activity)
            }
            R.id.anythink_debug_is_ready -> {
                presenter?.isAdReady()
            }
            R.id.anythink_debug_tv_clear_log -> {
                clearTestLog()
            }
        }
    }

    /**
     * Returns true to consume the press only while an ad is on screen: it resets the views and
     * destroys the presenter. With no ad showing it returns false, so normal back handling goes
     * ahead.
     */
    override fun handleBackPressed(): Boolean {
        loadAdBean?.let {
            if (it.isFlAdShowContainerVisible()){
                it.resetViews()
                presenter?.destroy()
                return true
            }
        }
        return false
    }


    /**
     * DOWN and MOVE stop the parent from stealing the gesture, and UP releases it. Returning false
     * still lets the TextView's scrolling movement method handle the event.
     */
    private fun disallowParentIntercept(view: View, motionEvent: MotionEvent):Boolean{
        when(motionEvent.action){
            MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE->{
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP->{
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    override fun showMessage(message: String) {
        val textView = testLogView ?: return

        // Builds the new text from the current log plus the message and a newline, so each message
        // takes its own line.
        val strBuffer = StringBuffer()
        strBuffer.append(textView.text.toString())
        strBuffer.append(message)
        strBuffer.append("\n")
        textView.text = strBuffer.toString()

        // The estimated text height is lineCount times lineHeight; for example, 20 lines of 30px
        // give 600. In a 400px view the log scrolls to 200, which brings the newest line to the
        // bottom.
        val scrollAmount = if(textView.lineCount > 0){
            textView.lineCount*textView.lineHeight
        }
        else{
            0
        }

        if (scrollAmount > textView.height){
            textView.scrollTo(0,scrollAmount - textView.height)
        }
    }

    override fun onDestroyView() {
        // The presenter is released before the base class tears down the view.
        presenter?.destroy()
        super.onDestroyView()
    }

    private fun clearTestLog() {
        testLogView?.let {
            // Resets the scroll offset left by showMessage; otherwise an emptied log could stay
            // scrolled past its text.
            it.scrollTo(0,0)
            it.text = ""
        }
    }

    override fun getShareData(): DebuggerShareBean?{
        val resultStr = testLogView?.text?.toString()

        // Returns null when no fold list is stored; otherwise it returns the list's JSON with the
        // log text added under "test_log".
        getFoldListDataList()?.toJSONObject()?.let {
            it.put("test_log", resultStr)
            return DebuggerShareBean(it.toString())
        }
        return null
    }
}
