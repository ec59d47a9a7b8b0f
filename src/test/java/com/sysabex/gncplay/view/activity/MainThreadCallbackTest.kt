package com.sysabex.gncplay.view.activity

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import update.AppUpdateChecker

/**
 * PreLoginActivity's update check: the checker answers on its own thread, MainThreadCallback hands
 * the answer to the sign-in screen on the main thread. Without a reachable update file the answer is
 * an error (PreLoginActivity then goes on to sign in).
 * (Pending: moved into src/test/java when MainThreadCallback lands.)
 */
@RunWith(RobolectricTestRunner::class)
class MainThreadCallbackTest {

    @Test
    fun aFailedUpdateCheckReachesTheScreenOnTheMainThread() {
        val answers = ArrayList<String>()
        val screen = object : AppUpdateChecker.UpdateListener {
            private fun record(what: String) {
                answers.add(what + if (Looper.myLooper() == Looper.getMainLooper()) "@main" else "@other")
            }
            override fun onUpdateRequired(version: String?, appName: String?, appLink: String?, title: String?, message: String?) = record("required")
            override fun onForceUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?) = record("force")
            override fun onOptionalUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?, intentOption: Uri?) = record("optional")
            override fun onNoUpdate() = record("none")
            override fun onUpdateError(e: Exception?) = record("error")
            override fun onUpdateNotice(version: String?, appName: String?, appLink: String?, title: String?, message: String?) = record("notice")
        }
        // A local port nothing listens on: the download fails at once.
        val checker = AppUpdateChecker(ApplicationProvider.getApplicationContext(), "http://localhost:1/Android_update.json")
        checker.setCallback(MainThreadCallback(screen))

        checker.check()

        val end = System.currentTimeMillis() + 10_000
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("error@main"), answers)
    }
}
