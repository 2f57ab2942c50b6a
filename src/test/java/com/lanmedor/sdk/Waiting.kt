package com.lanmedor.sdk

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (answers of the replacement server arrive on it). */
fun waitUntil(done: () -> Boolean) {
    // A wall-clock limit of ten seconds.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out")
        // Gives other threads time to post the server's answers before the next idle.
        Thread.sleep(10)
    }
}
