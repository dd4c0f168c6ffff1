/*
 * Presenter for the source test screen: it turns user actions into debug ad operations and reports
 * each step to the view as text. loadAd validates the bean, fills its placement ID from the model
 * and passes it to a lazily created DebugAdProxy. It then registers a listener that turns each ad
 * event into a localized message. setDebugConfig applies an ATDebuggerConfig for one network and
 * format through DebugModeManager. requestLoad, isAdReady and showAd act through the proxy, and
 * destroy calls the proxy's destroy and forgets the current bean.
 */
package com.anythink.debug.contract.sourcetest

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATDebuggerConfig
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.debug.R
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.bean.MediatedInfo
import com.anythink.debug.manager.DebugModeManager
import com.anythink.debug.util.getAppContext
import com.anythink.debug.util.getDebugString

class SourceTestPresenter(val view: SourceTestContract.View) : SourceTestContract.Presenter {

    /**
     * Created on first use with an AdOperateFactory. The same proxy serves every later call until
     * the presenter is discarded.
     */
    private val adProxy by lazy { DebugAdProxy(AdOperateFactory()) }
    private val model by lazy { SourceTestModel() }

    /**
     * Set once a bean passes validation in loadAd and cleared in destroy.
     */
    private var currentLoadAdBean: LoadAdBean? = null

    private fun showMessage(msg: String) {
        view.showMessage(msg)
    }

    /**
     * 创建广告加载器
     */
    override fun loadAd(loadAdBean: LoadAdBean) {
        // Context and ad format are both required. On failure, the bean's toString appears in the
        // error message and nothing is loaded or registered.
        if (loadAdBean.context == null || loadAdBean.adFormat == null) {
            showMessage(
                getDebugString(
                    R.string.anythink_debug_debugger_params_error,
                    loadAdBean.toString()
                )
            )
            return
        }
        currentLoadAdBean = loadAdBean
        // Overwrites any placement ID already on the bean with the model's key for its format.
        // adFormat is known to be non-null here because of the check above.
        loadAdBean.placementId = model.getFormatKey(loadAdBean.adFormat)
        adProxy.loadAd(loadAdBean)

        // The listener is set after the proxy's loadAd call. Each callback only formats text for
        // the view and changes no state.
        adProxy.setAdListener(object : IAdListener {
            override fun onAdLoadSucceed(isTimeOut: Boolean) {
                // isTimeOut picks one of two success messages.
                if (isTimeOut) {
                    showMessage(getDebugString(R.string.anythink_debug_debugger_load_ad_succeed_timeout))
                } else {
                    showMessage(getDebugString(R.string.anythink_debug_debugger_load_ad_succeed))
                }
            }

            override fun onAdLoadFailed(adError: AdError?) {
                // A null error or null detail gives an empty string in the message.
                val errorMessage = adError?.fullErrorInfo ?: ""
                showMessage(
                    getDebugString(
                        R.string.anythink_debug_debugger_load_ad_failed,
                        errorMessage
                    )
                )
            }

            override fun onAdShow(adInfo: ATAdInfo?) {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_impressed))
            }

            override fun onAdDismiss(adInfo: ATAdInfo?) {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_closed))
            }

            override fun onAdClick(adInfo: ATAdInfo?) {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_clicked))
            }

            override fun onAdVideoStart() {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_video_start))
            }

            override fun onAdVideoEnd() {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_video_end))
            }

            override fun onAdVideoProgress() {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_video_progress))
            }

            override fun onAdVideoError(adError: AdError?) {
                val errorMessage = adError?.fullErrorInfo ?: ""
                showMessage(
                    getDebugString(
                        R.string.anythink_debug_debugger_ad_video_error,
                        errorMessage
                    )
                )
            }

            // Neither adInfo nor isSuccess is included in the message text.
            override fun onDeeplinkCallback (adInfo: ATAdInfo?, isSuccess: Boolean) {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_deep_link_callback))
            }

            override fun onDownloadConfirm(
                adInfo: ATAdInfo?,
                networkConfirmInfo: ATNetworkConfirmInfo?
            ) {
                showMessage(getDebugString(R.string.anythink_debug_debugger_ad_download_confirm))
            }

            override fun onMessage(msg: String) {
                showMessage(msg)
            }
        })
    }

    /**
     * 配置广告来源公版广告类型
     */
    override fun setDebugConfig(
        networkFirmId: Int,
        adFormat: MediatedInfo.AdFormat,
        adDebugType: Int
    ) {
        // The builder is keyed by network firm ID, and adDebugType is applied only to the setter
        // for the given format.
        val builder = ATDebuggerConfig.Builder(networkFirmId)
        when (adFormat) {
            MediatedInfo.AdFormat.BANNER -> {
                builder.setBannerType(adDebugType)
            }
            MediatedInfo.AdFormat.INTERSTITIAL -> {
                builder.setInterstitial(adDebugType)
            }
            MediatedInfo.AdFormat.REWARD_VIDEO -> {
                builder.setRewardedVideoType(adDebugType)
            }
            MediatedInfo.AdFormat.NATIVE -> {
                builder.setNativeType(adDebugType)
            }
            else -> {
                // SPLASH and any format not matched above, for example an unlisted enum value, set
                // the splash type.
                builder.setSplashType(adDebugType)
            }
        }
        // The built config is applied with the application context, not the screen's context.
        DebugModeManager.applyDebuggerConfig(getAppContext(), builder.build())
    }

    /**
     * 加载广告
     */
    override fun requestLoad() {
        // Announces the load first, then calls the proxy's no-argument loadAd.
        showMessage(getDebugString(R.string.anythink_debug_debugger_load_ad))
        adProxy.loadAd()

    }

    /**
     * 判断广告是否已准备好可以展示
     */
    override fun isAdReady(): Boolean {
        // Readiness is both shown to the view as "true" or "false" and returned to the caller.
        val isReady = adProxy.isAdReady()
        showMessage(
            getDebugString(
                R.string.anythink_debug_debugger_is_ad_ready,
                isReady.toString()
            )
        )
        return isReady
    }

    /**
     * 展现广告
     */
    override fun showAd(context: Context?) {
        // The show message is posted even when context is null, in which case nothing is shown.
        showMessage(getDebugString(R.string.anythink_debug_debugger_show_ad))
        if (context != null) {
            adProxy.showAd(context)
        }
    }

    override fun destroy() {
        // Destroys the proxy before dropping the bean reference, so loadAd must be called again
        // before the next load.
        adProxy.destroy()
        currentLoadAdBean = null
    }
}
