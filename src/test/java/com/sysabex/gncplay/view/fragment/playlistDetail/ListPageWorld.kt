package com.sysabex.gncplay.view.fragment.playlistDetail

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.UserListChecker
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import user.UserProviderImpl
import java.time.Duration

/**
 * Test support of the tests that open a list's page (NewSongListDetailFragment) or its sheets, as a JUnit rule
 * (`@get:Rule val world = ListPageWorld("prefs")`): around each test, the backend stand-in ([backend], started first
 * and stopped last) and what App.onCreate sets up before a list page opens, the listener signed in (their user kept in
 * the preferences file [prefs]); afterwards the page's host, if one was started, is closed and all that is taken away
 * again, so no singleton outlives the test.
 */
class ListPageWorld(private val prefs: String) : ExternalResource() {

    val backend = ScreensBackendRule()

    private var host: ActivityController<ScreenHostActivity>? = null

    /** The host [startHost] started. */
    val activity: ScreenHostActivity get() = host!!.get()

    override fun apply(base: Statement, description: Description): Statement =
        backend.apply(super.apply(base, description), description)

    override fun before() {
        val app: Application = ApplicationProvider.getApplicationContext()
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        val users = backend.signInAsTheApp(app, prefs)
        IOManager.init(app, QuietLogger, null, users)
        // The owner check of lists (UserListChecker, made once per process over the locator's provider) knows the
        // user: their own list u1 offers delete and "remove from this list".
        UserListChecker.getInstance().saveUser(users.getUser()!!)
        LocalBroadcaster.initialize(app)
    }

    override fun after() {
        UserListChecker.getInstance().clearUser()
        host?.pause()?.stop()?.destroy()
        // What the closed host and page still had queued (the clock moved on a second) runs before their singletons go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, LocalBroadcaster::class.java,
            RetrofitAPI::class.java, PackageManager::class.java)
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    /** Starts the host a page or sheet is shown in (closed after the test). */
    fun startHost(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
}
