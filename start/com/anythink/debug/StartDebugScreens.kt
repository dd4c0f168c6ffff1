/*
 * Walks through the screens in a fixed order. Each step taps the first shown TextView whose text
 * starts with a given prefix, or that view's parent row. It then prints every shown text of the
 * whole window under a heading. After each tap it idles the main looper 50ms and sleeps 10ms,
 * twenty times, so posted and delayed work can settle. A screen still loading after that is
 * printed as it stands, with no assertion. Each prefix must be shown by the screen the previous
 * tap opened, or first throws and the run stops.
 */
package com.anythink.debug

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.debug.activity.DebuggerActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Not a test: opens the debug screens in Robolectric as a host app would, with an Intent to
 * DebuggerActivity, taps through them and prints what each screen shows.
 * Run: mvn -B -q -Pstart test
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class StartDebugScreens {

    private lateinit var activity: DebuggerActivity

    private fun page(): View = activity.fragmentManager.findFragmentById(R.id.anythink_debug_fl_page).view!!

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isShown }

    private fun tapAndPrint(title: String, text: String, root: View = page()) {
        // Matching by prefix lets a multi-line row such as the Alpha Ads entry be found by its
        // first line.
        val view = texts(root).first { it.text.startsWith(text) }
        (if (view.isClickable) view else view.parent as View).performClick()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        println("\n===== $title =====")
        texts(activity.window.decorView).forEach { println(it.text) }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(DebuggerActivity::class.java, Intent(app, DebuggerActivity::class.java))
            .setup().get()
        tapAndPrint("Integration check", "Start check")
        tapAndPrint("Network page", "Alpha Ads")
        tapAndPrint("Source test", "Self-rendering")
        tapAndPrint("Source test: load", "Load")
        tapAndPrint("Source test: show", "Show")
        // Back from a shown ad only resets the source test page. "SDK settings" lies outside the
        // page, so it is searched for in the whole window.
        activity.onBackPressed()
        tapAndPrint("SDK settings", "SDK settings", activity.window.decorView)
    }
}
