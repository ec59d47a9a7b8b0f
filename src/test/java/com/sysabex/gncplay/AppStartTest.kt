/*
 * Starts the real App under AndroidStartRunner and checks that the shared singletons handed out by
 * ServiceLocator match the ones App and the managers hold.
 */
package com.sysabex.gncplay

import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.manager.IOManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import com.sysabex.gncplay.view.activity.AndroidStartRunner
import org.robolectric.annotation.Config

/**
 * The app starts as Android starts it: App.onCreate with the real ServiceLocator, database and
 * stores.
 */
@RunWith(AndroidStartRunner::class)
@Config(application = App::class)
class AppStartTest {

    @Test
    fun onCreateHandsOutTheLocatorsOneDatabaseUserAndDownloadManager() {
        val app = ApplicationProvider.getApplicationContext<App>()

        assertSame(app, App.instance)
        // assertSame checks identity, so a second database instance would fail even if it were
        // equal.
        assertSame(AppDb.getInstance(app), ServiceLocator.provideDatabase())
        assertSame(IOManager.getInstance(), ServiceLocator.provideDownloadManager())
        // The user id is the empty string rather than null.
        assertEquals("nobody is signed in on a fresh install", "", ServiceLocator.provideUserProvider().getUserId())
    }
}
