/*
 * Tests SourceTestPresenter without any screen. Its View only records messages, so each test
 * checks the texts the presenter reports and their order. setUp points the app context at the
 * Robolectric application and empties ATSDK's loaded placements, which would otherwise carry over
 * from earlier tests. The factory is checked for the ad class it makes per AdFormat, and
 * setDebugConfig for setting one format's type on a fresh config.
 */
package com.anythink.debug.contract.sourcetest

import android.app.Activity
import android.os.Looper
import com.anythink.core.api.ATDebuggerConfig
import com.anythink.core.api.ATSDK
import com.anythink.debug.bean.LoadAdBean
import com.anythink.debug.bean.MediatedInfo.AdFormat
import com.anythink.debug.util.setAppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SourceTestPresenterTest {

    /**
     * JUnit makes a new instance for each test method, so the list starts empty in every test.
     */
    private val messages = mutableListOf<String>()
    private val presenter = SourceTestPresenter(object : SourceTestContract.View {
        override fun showMessage(message: String) {
            messages += message
        }
    })

    @Before
    fun setUp() {
        setAppContext(RuntimeEnvironment.getApplication())
        ATSDK.loadedPlacements.clear()
    }

    /**
     * A fresh resumed Activity, for shows that need one.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun factoryCreatesTheAdClassOfEachFormat() {
        val app = RuntimeEnvironment.getApplication()
        // The class is null when the factory returns null; for BANNER it is expected to.
        val created = AdFormat.values().associateWith { AdOperateFactory().createAdOperate(LoadAdBean(app, it))?.javaClass }
        assertEquals(
            mapOf(
                AdFormat.NATIVE to DebugNativeAd::class.java, AdFormat.BANNER to null,
                AdFormat.INTERSTITIAL to DebugInterstitialAd::class.java,
                AdFormat.REWARD_VIDEO to DebugRewardVideoAd::class.java, AdFormat.SPLASH to DebugSplashAd::class.java
            ),
            created
        )
    }

    @Test
    fun setDebugConfigHandsTheSdkTheFormatsDebugType() {
        val setters = mapOf<AdFormat, (ATDebuggerConfig) -> Int?>(
            AdFormat.BANNER to { it.bannerType }, AdFormat.INTERSTITIAL to { it.interstitialType },
            AdFormat.REWARD_VIDEO to { it.rewardedVideoType }, AdFormat.NATIVE to { it.nativeType },
            AdFormat.SPLASH to { it.splashType }
        )
        // Every format gets the same firm id and type. The count check shows that each call builds
        // a new config with only that format set, not one added to the previous call's.
        setters.forEach { (format, type) ->
            presenter.setDebugConfig(29, format, 3)
            val config = ATSDK.debuggerConfig!!
            assertEquals(29, config.networkFirmId)
            assertEquals(format.name, 3, type(config))
            assertEquals(format.name, 1, setters.values.count { it(config) != null })
        }
    }

    @Test
    fun beanWithoutContextOrFormatGivesTheParamsError() {
        // A missing context and a missing format each give one message, which includes the bean's
        // text starting with "LoadAdBean(".
        presenter.loadAd(LoadAdBean(null, AdFormat.NATIVE))
        presenter.loadAd(LoadAdBean(RuntimeEnvironment.getApplication(), null))
        assertEquals(2, messages.size)
        assertTrue(messages.all { it.startsWith("Params error: LoadAdBean(") })
    }

    @Test
    fun showBeforeLoadAndShowWithoutActivitySayWhy() {
        for (format in listOf(AdFormat.NATIVE, AdFormat.INTERSTITIAL, AdFormat.REWARD_VIDEO, AdFormat.SPLASH)) {
            messages.clear()
            // loadAd only prepares the ad and reports nothing; the first message comes from the
            // show before it.
            presenter.loadAd(LoadAdBean(RuntimeEnvironment.getApplication(), format))
            // This shows before any load, which gives "Showing ad…" and then "The ad is not
            // ready".
            presenter.showAd(activity())
            presenter.requestLoad()
            // The stub SDK posts its load result to the main looper; idling runs it and logs "Ad
            // loaded".
            shadowOf(Looper.getMainLooper()).idle()
            // The Application is not an Activity, so every format except native reports that it
            // cannot show.
            presenter.showAd(RuntimeEnvironment.getApplication())
            val expected = mutableListOf("Showing ad…", "The ad is not ready", "Loading ad…", "Ad loaded", "Showing ad…")
            // A native ad is shown into the bean's container, so it needs no Activity.
            if (format != AdFormat.NATIVE) expected += "Showing needs an Activity"
            assertEquals(format.name, expected, messages)
        }
    }
}
