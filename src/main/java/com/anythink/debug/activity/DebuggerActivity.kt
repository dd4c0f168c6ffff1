/*
 * Hosts the debug pages in one container as a stack. The integration check goes in on first
 * creation. showPage hides the top page and adds a new one on the back stack. A back press asks
 * the top page first, then pops, then closes. The share control sends the top page's data as plain
 * text through a chooser.
 */
package com.anythink.debug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.anythink.debug.R
import com.anythink.debug.fragment.IntegrateCheckFragment
import com.anythink.debug.fragment.SdkSettingFragment
import com.anythink.debug.fragment.base.BaseFragment
import com.anythink.debug.util.setAppContext

/**
 * The start of the debug screens, opened by the host app with an Intent: the integration check
 * first, the SDK settings one tap away, and a share control for the current page.
 */
class DebuggerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any page is added, because the pages' resource helpers read this
        // context and throw while it is unset.
        setAppContext(applicationContext)
        setContentView(R.layout.anythink_debug_activity_debugger)
        findViewById<View>(R.id.anythink_debug_tv_sdk_setting)?.setOnClickListener { showPage(SdkSettingFragment()) }
        findViewById<View>(R.id.anythink_debug_tv_share)?.setOnClickListener { share() }
        // On recreation the fragment manager restores the pages itself, so adding here again would
        // stack a second check page.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.anythink_debug_fl_page, IntegrateCheckFragment()).commit()
        }
    }

    /**
     * Opens the page above the current one, which keeps its state until back returns to it.
     */
    fun showPage(page: BaseFragment) {
        val transaction = fragmentManager.beginTransaction()
        // Hiding rather than replacing keeps the lower page's views and data. Popping the entry
        // reverses both the hide and the add.
        currentPage()?.let { transaction.hide(it) }
        transaction.add(R.id.anythink_debug_fl_page, page).addToBackStack(null).commit()
    }

    private fun currentPage() = fragmentManager.findFragmentById(R.id.anythink_debug_fl_page) as? BaseFragment

    private fun share() {
        // With no top page or no data, the control does nothing.
        val jsonData = currentPage()?.getShareData()?.jsonData ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, jsonData)
        startActivity(Intent.createChooser(intent, getString(R.string.anythink_debug_share)))
    }

    /**
     * The current page first, then the previous page, then close.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        if (currentPage()?.handleBackPressed() == true) {
            return
        }
        if (fragmentManager.backStackEntryCount > 0) {
            // Popping shows the page that showPage hid.
            fragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
