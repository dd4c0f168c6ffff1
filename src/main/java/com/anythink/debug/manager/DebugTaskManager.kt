/*
 * Runs background work on one daemon thread, so tasks execute one at a time in submission order
 * and never keep the process alive. It also returns results to the main thread.
 */
package com.anythink.debug.manager

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object DebugTaskManager {

    private val workExecutor = Executors.newSingleThreadExecutor { Thread(it, "anythink-debug").apply { isDaemon = true } }

    fun runOnWorkThread(task: () -> Unit) {
        workExecutor.execute(task)
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    fun runOnMainThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            Handler(Looper.getMainLooper()).post(task)
        }
    }
}
