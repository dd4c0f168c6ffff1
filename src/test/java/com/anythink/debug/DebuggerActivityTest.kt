/*
 * Drives DebuggerActivity under Robolectric. Tests find shown TextViews by their text, tap them or
 * their parent row, and compare the joined visible text of the current page fragment with expected
 * strings. setUp resets the ATSDK object before each Activity is built, because its fields outlive
 * a single test. Work posted to the main looper runs only when the test idles it, and waitFor
 * polls for text that appears after such work. The expected strings come from the network config
 * and texts the app ships, so changing either means changing these tests.
 */
package com.anythink.debug

import android.content.ContextWrapper
import android.content.Intent
import android.content.res.AssetManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.anythink.core.api.ATSDK
import com.anythink.debug.activity.DebuggerActivity
import com.anythink.debug.activity.SplashAdShowActivity
import com.anythink.debug.fragment.base.BaseIntegrateStatusFragment
import com.anythink.debug.util.setAppContext
import com.anythink.debug.view.FoldListView
import com.anythink.nativead.api.ATNativeView
import java.io.IOException
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Taps through the debug screens from the start Activity, as a person would, on a screen tall
 * enough to show each page whole.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DebuggerActivityTest {

    /**
     * Built anew in setUp for each test.
     */
    private lateinit var activity: DebuggerActivity

    @Before
    fun setUp() {
        // ATSDK is a singleton. Values a test sets, such as isChinaSDK = true in the network page
        // test, would otherwise reach the next test.
        ATSDK.isChinaSDK = false
        ATSDK.personalizedAdStatus = 1
        ATSDK.gdprLevel = 0
        ATSDK.coppaSetting = 0
        ATSDK.deniedUploadDeviceInfoList.clear()
        ATSDK.loadedPlacements.clear()
        val app = RuntimeEnvironment.getApplication()
        // setup() drives the Activity to resumed, so the start page is shown before the first tap.
        activity = Robolectric.buildActivity(DebuggerActivity::class.java, Intent(app, DebuggerActivity::class.java))
            .setup().get()
    }

    /**
     * idleFor also advances the looper clock, so delayed posts due within the given time run too.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each round idles the looper for 50ms and then sleeps 10ms of real time. Any work off the
     * main thread gets time to finish that way. After 500 rounds it fails and prints the screen as
     * it is.
     */
    private fun waitFor(text: String) {
        repeat(500) {
            idle()
            // This is a substring test, so text inside a longer multi-line row also counts.
            if (text in screen()) return
            Thread.sleep(10)
        }
        throw AssertionError("\"$text\" never shown in:\n${screen()}")
    }

    /**
     * The current page is whatever fragment fills anythink_debug_fl_page. !! fails if it has no
     * view yet.
     */
    private fun page(): View = activity.fragmentManager.findFragmentById(R.id.anythink_debug_fl_page).view!!

    /**
     * Views that are not shown are dropped. Rows in a folded group (GONE) are left out, which the
     * fold check in the first test relies on.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isShown }

    /**
     * Rows keep their own line breaks, so one row can span several lines of this text.
     */
    private fun screen() = textViews(page()).joinToString("\n") { it.text }

    /** Taps the shown text, or the row that holds it. */
    private fun tap(text: String, root: View = page()) {
        // The match must be exact, and first throws when no shown text matches. FoldListView rows
        // are clickable while their TextViews are not, so the tap then falls to the parent row.
        val view = textViews(root).first { it.text.toString() == text }
        (if (view.isClickable) view else view.parent as View).performClick()
        idle()
    }

    private fun back() {
        // The Activity decides whether back leaves a page or finishes. The native test counts
        // these steps.
        activity.onBackPressed()
        idle()
    }

    /**
     * The log exists only on the source test page; !! fails on any other page.
     */
    private fun log() = page().findViewById<TextView>(R.id.anythink_debug_tv_test_log)!!.text.toString()

    /**
     * Runs the check and opens the Alpha Ads network page.
     */
    private fun checkAndOpenAlpha() {
        tap("Start check")
        waitFor("Alpha Ads")
        // The Alpha row spans several lines, so it is tapped by its full text, found through its
        // first line.
        tap(textViews(page()).first { it.text.startsWith("Alpha Ads\n") }.text.toString())
        waitFor("Native")
    }

    private fun openDebugType(format: String, type: String) {
        // Every direct child of the page is assumed to be a FoldListView. The group is chosen by
        // the title "▼ format", so the title must be unfolded. Searching only inside that group
        // matters because "Video" is shown under both Interstitial and Rewarded Video.
        val group = (page() as ViewGroup).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) as FoldListView }
        }.first { fold -> textViews(fold).any { it.text == "▼ $format" } }
        tap(type, group)
        waitFor("Debug type")
    }

    @Test
    fun startCheckListsEveryNetworkUnderItsStatus() {
        assertTrue(screen().startsWith("Start check"))
        tap("Start check")
        // Reached once the check has finished and the list is drawn.
        waitFor("Integrated (2)")
        val shown = screen()
        val alpha = "Alpha Ads\nSDK version: 9.1.0\nAdapter version: 6.2.10\nIntegrated\n" +
            "Advice: Initialize the SDK before loading.\nTest on a real device for video ads."
        // The fold carries the index of the previous row, so each row must appear after it. This
        // checks order as well as presence. A missing row gives -1, which is never above the last
        // index, so it fails too.
        listOf(
            "▼ Integrated (2)", alpha, "Epsilon Ads\nSDK version: 2.0.1\nAdapter version: Mix version\nIntegrated",
            "▼ Failed (2)", "Beta Ads\nSDK version: -\nAdapter version: -\nFailed\nReason: The adapter is not integrated",
            "Gamma Ads\nSDK version: 4.3.2\nAdapter version: 6.2.10\nFailed\n" +
                "Reason: Activities missing from the manifest: com.example.networks.GammaAdActivity",
            "▼ Not integrated (1)", "Delta Ads\nSDK version: -\nAdapter version: -\nNot integrated"
        ).fold(-1) { last, row ->
            val index = shown.indexOf(row)
            assertTrue("$row after the one before it in:\n$shown", index > last)
            index
        }
        // The parent of the text is the row. Its child 0 is the icon, because FoldListView adds
        // the icon before the texts.
        val alphaRow = textViews(page()).first { it.text.toString() == alpha }.parent as ViewGroup
        val icon = (alphaRow.getChildAt(0) as ImageView).drawable
        assertEquals(R.drawable.anythink_debug_network_icon_8, shadowOf(icon).createdFromResId)
        // Tapping the group title folds it, so the Alpha row is no longer shown.
        tap("▼ Integrated (2)")
        assertFalse(alpha in screen())
    }

    @Test
    fun unreadableConfigShowsErrorAndRefreshChecksAgain() {
        // The assets of this context throw, so reading the network config through the app context
        // fails.
        setAppContext(object : ContextWrapper(activity.applicationContext) {
            override fun getAssets(): AssetManager = throw IOException("unreadable")
        })
        tap("Start check")
        waitFor("The network config cannot be read")
        // The real context is restored before Refresh, so the second check can read the config.
        setAppContext(activity.applicationContext)
        tap("Refresh")
        waitFor("Integrated (2)")
        assertFalse("The network config cannot be read" in screen())
    }

    @Test
    fun networkPageShowsFormatsAndDebugTypesOfTheSdkSection() {
        // "Test data" turns debugger mode on; the second tap at the end of the test turns it off.
        tap("Test data")
        assertTrue(ATSDK.isDebuggerMode)
        checkAndOpenAlpha()
        val networkPage = activity.fragmentManager.findFragmentById(R.id.anythink_debug_fl_page)
        // The opened network item is marked as being in debugger mode.
        assertTrue((networkPage as BaseIntegrateStatusFragment).foldItem!!.isInDebuggerMode)
        assertEquals(
            "▼ Native\nSelf-rendering\nExpress\n▼ Interstitial\nImage\nVideo\n▼ Rewarded Video\nVideo\n▼ Splash\nImage",
            screen()
        )
        back()
        // The China flag is read only by a new check, so Refresh is needed. The list then also
        // holds Zeta Ads, and Alpha shows only Native and Splash.
        ATSDK.isChinaSDK = true
        tap("Refresh")
        waitFor("Zeta Ads")
        tap(textViews(page()).first { it.text.startsWith("Alpha Ads\n") }.text.toString())
        waitFor("Native")
        assertEquals("▼ Native\nSelf-rendering\nExpress\n▼ Splash\nImage", screen())
        back()
        tap("Test data")
        assertFalse(ATSDK.isDebuggerMode)
    }

    @Test
    fun interstitialAndRewardedVideoLoadShowAndClearLog() {
        checkAndOpenAlpha()
        // Each triple holds the format group, the debug type row and the lines its show callbacks
        // log. Rewarded video logs the video start before the impression and adds onReward.
        for ((format, type, shownLines) in listOf(
            Triple("Interstitial", "Video", "Ad impressed\nVideo started\nVideo ended\nAd closed"),
            Triple("Rewarded Video", "Video", "Video started\nAd impressed\nVideo ended\nonReward\nAd closed")
        )) {
            openDebugType(format, type)
            tap("Load")
            waitFor("Ad loaded")
            // This adds "Ad ready: true" to the log between "Ad loaded" and "Showing ad…".
            tap("Is ready")
            tap("Show")
            // Runs the show callbacks that the tap posted to the main looper.
            idle()
            assertEquals("Loading ad…\nAd loaded\nAd ready: true\nShowing ad…\n$shownLines\n", log())
            tap("Clear log")
            assertEquals("", log())
            // Returns to the network page so the next format's group can be found.
            back()
        }
    }

    @Test
    fun nativeShowsInTheContainerAndBackResetsThenLeaves() {
        checkAndOpenAlpha()
        openDebugType("Native", "Self-rendering")
        tap("Load")
        waitFor("Ad loaded")
        tap("Is ready")
        tap("Show")
        val container = page().findViewById<ViewGroup>(R.id.anythink_debug_fl_ad_container)!!
        val testLayout = page().findViewById<View>(R.id.anythink_debug_ll_ad_test)!!
        // Showing puts the ad in the container and hides the test buttons.
        assertTrue(container.isShown && !testLayout.isShown)
        assertTrue(container.getChildAt(0) is ATNativeView)
        // "Open" is the ad material's call-to-action text in the self-rendered view; tapping it
        // logs the click.
        tap("Open")
        assertTrue(log().endsWith("Ad ready: true\nShowing ad…\nAd impressed\nAd clicked\n"))
        back()
        // The first back does not leave the page. It empties and hides the container and brings
        // back the test buttons.
        assertTrue(!container.isShown && testLayout.isShown && container.childCount == 0)
        tap("Clear log")
        assertEquals("", log())
        back()

        openDebugType("Native", "Express")
        // Choosing Express handed the SDK a config whose native type equals the stub's
        // NativeAd.EXPRESS_TYPE (2), so the ad comes out express.
        assertEquals(8 to 2, ATSDK.debuggerConfig!!.let { it.networkFirmId to it.nativeType })
        tap("Load")
        waitFor("Ad loaded")
        // Show without "Is ready" still works, because the ad is loaded.
        tap("Show")
        val shownContainer = page().findViewById<ViewGroup>(R.id.anythink_debug_fl_ad_container)!!
        // An express ad renders only its own title text, so that is the last shown line.
        assertEquals("Test ad YOUR_NATIVE_PLACEMENT_ID", screen().lines().last())
        assertEquals(null, shownContainer.findViewById<View>(R.id.anythink_debug_native_title))
        // The first back resets the shown ad, the second leaves the source test page and the third
        // leaves the network page. Only the fourth finishes the Activity.
        back()
        back()
        back()
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashShowsInItsOwnScreenAndItsEventsReachTheLog() {
        checkAndOpenAlpha()
        openDebugType("Splash", "Image")
        tap("Load")
        waitFor("Ad loaded")
        tap("Is ready")
        tap("Show")
        // Robolectric records started Activities without launching them, so the test builds the
        // splash screen itself from that Intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SplashAdShowActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashAdShowActivity::class.java, intent).setup().get()
        idle()
        // The ad view is taken to be the first child of the content's first child; clicking it
        // reports onAdClick.
        val adView = (splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        adView.performClick()
        // 3000ms of looper time lets the splash dismiss itself and finish.
        idle(3000)
        assertTrue(splash.isFinishing)
        // The splash screen's events reach the log of the page that started it.
        assertTrue(log().endsWith(
            "Ad ready: true\nShowing ad…\nSplashAdShowActivity onAdShow\nSplashAdShowActivity onAdClick\nSplashAdShowActivity onAdDismiss\n"
        ))
    }

    @Test
    fun sdkSettingsListPrivacyConfigAndPermissions() {
        // Values other than the setUp defaults show that each one reaches its own label.
        ATSDK.personalizedAdStatus = 2
        ATSDK.gdprLevel = 1
        ATSDK.coppaSetting = 1
        ATSDK.deniedUploadDeviceInfoList += "imei"
        // "SDK settings" lies outside the page fragment, so the search starts from the whole
        // window.
        tap("SDK settings", activity.window.decorView)
        // Gamma Ads' adapter needs a permission the app does not request, so it is listed as
        // missing.
        assertEquals(
            "▼ Privacy config\nPersonalized ads\n2(not allowed)\nGDPR level\n1(device data not uploaded)\n" +
                "COPPA\n1\nCCPA\n0\nDenied device info\nimei\n▼ Permissions\nRequested by the app\n" +
                "android.permission.INTERNET\nandroid.permission.ACCESS_NETWORK_STATE\n" +
                "Missing for Gamma Ads\nandroid.permission.ACCESS_WIFI_STATE",
            screen()
        )
    }

    @Test
    fun shareSendsTheCurrentPageAsJson() {
        checkAndOpenAlpha()
        openDebugType("Native", "Express")
        tap("Load")
        waitFor("Ad loaded")
        // "Share" also lies outside the page.
        tap("Share", activity.window.decorView)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated on newer Android versions.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text is JSON. Its keys are the page's labels plus test_log, so the log loaded so far
        // is included.
        val json = JSONObject(send.getStringExtra(Intent.EXTRA_TEXT)!!)
        assertEquals("Express", json.getString("Debug type"))
        assertEquals("Alpha Ads", json.getString("Network"))
        assertEquals("Loading ad…\nAd loaded\n", json.getString("test_log"))
    }
}
