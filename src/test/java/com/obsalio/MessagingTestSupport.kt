package com.obsalio

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/**
 * Starts the SDK the way the app does, pointed at a [MessagingTestServer].
 */
object MessagingTestSupport {

    fun startSdk(server: MessagingTestServer): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.setProperty(ObsalioConfiguration.BASE_URL_PROPERTY, server.baseUrl)
        Obsalio.init(ObsalioConfiguration.Builder().apiKey("test-key").build(app))
        return app
    }

    fun pushBundle(json: String): Bundle = Bundle().apply { putString(PushManager.KEY_PUSH_DATA, json) }

    /**
     * Runs the main looper until [condition] holds, for at most five seconds.
     */
    fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
