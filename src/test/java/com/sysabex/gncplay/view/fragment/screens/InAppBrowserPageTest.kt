/*
 * Opens the in-app browser fragment in a test host activity with a signed-in user, then checks the
 * toolbar title and the address its WebView last loaded, and finally taps back and checks that the
 * page is gone. The start method prepares app state, analytics and the sign-in before each test,
 * and stop unwinds them afterwards. Between them the app-wide singletons are live and the host
 * controller is kept.
 */
package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import user.UserProviderImpl

/**
 * The in-app browser (concerts and the app's other web pages, InAppBrowserFragment as a section opens it:
 * from 2, with a title): the page shows its title and loads the page's address with the app's parameters (shown in
 * the app, the signed-in user's operator and country ...); its close button closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserPageTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Stays null when a test never builds a host, and the safe calls in stop then skip the
     * lifecycle teardown.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // The sign-in has to come before the page opens, since the countryCode parameter checked
        // below is this user's.
        backend.signInAsTheApp(app, "browser-page") { AccountHelper.getUserProvider() }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun pageShowsItsTitleLoadsTheAddressWithTheAppsParametersAndCloses() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val page = InAppBrowserFragment.newInstance("localhost/concerts", "Concerts", 2, false)
        host.show(page)
        // Runs the main-thread work queued by the transaction, so the view and the WebView load
        // exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Concerts", page.requireView().findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        val loaded = Uri.parse(shadowOf(page.requireView().findViewById<WebView>(R.id.webViewConcert)).lastLoadedUrl)
        assertEquals("http://localhost/concerts", loaded.buildUpon().clearQuery().build().toString())
        assertEquals("app", loaded.getQueryParameter("showin"))
        // The expected value comes from the same user provider rather than a fixed code.
        assertEquals(AccountHelper.getUserProvider().getCountryCode(), loaded.getQueryParameter("countryCode"))

        page.requireView().findViewById<android.view.View>(R.id.ibBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the back tap is processed, the tag lookup must find no fragment.
        assertNull(host.supportFragmentManager.findFragmentByTag(InAppBrowserFragment::class.java.name))
    }
}
