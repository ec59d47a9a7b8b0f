/*
 * Checks the account about screen under Robolectric: start signs in through the backend rule, and
 * the test hosts AboutAppFragment in a ScreenHostActivity, reads its Compose texts, taps the
 * privacy row and checks what the opened WebView loaded. stop undoes the shared app state, so
 * later tests in the same JVM start clean.
 */
package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.about.AboutAppFragment
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.account.WebViewStaticContentFragment
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Account "about": AboutAppFragment (as the account screen's about row creates it) shows the app's version
 * and its user agreement / privacy rows; the privacy row opens WebViewStaticContentFragment, which loads the privacy
 * page the menu names (`tabMenu.myAccount.aboutApp.privacy.htmlUrl` of the backend stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class AboutAppPagesTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Kept so stop can pause, stop and destroy the host; it stays null if a test never builds one,
     * and the safe calls then skip.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // Signs in with the provider AccountHelper returns, the same one stop signs out again.
        backend.signInAsTheApp(app, "about-app") { AccountHelper.getUserProvider() }
    }

    @After
    fun stop() {
        // The host is torn down before the state the screen reads is cleared.
        controller?.pause()?.stop()?.destroy()
        AccountHelper.getUserProvider().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun aboutShowsTheVersionAndItsPrivacyRowOpensThePrivacyPage() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val about = AboutAppFragment.create()
        host.show(about)

        // Compose fills its content in after show, so this polls until the view yields any text;
        // an empty list counts as not ready.
        val texts = ScreensBackend.awaitValue { ComposeTexts.of(about.requireView()).takeIf { it.isNotEmpty() } }
        for (text in listOf(app.getString(R.string.app_version), "9.5.1", app.getString(R.string.user_agreement),
                app.getString(R.string.privacy))) {
            assertTrue("$text in $texts", text in texts)
        }

        ComposeTexts.click(about.requireView(), app.getString(R.string.privacy))
        // The click only queues the fragment transaction; idling the main looper runs it so the
        // lookup below finds the new screen.
        shadowOf(Looper.getMainLooper()).idle()
        val page = host.supportFragmentManager.findFragmentByTag(WebViewStaticContentFragment::class.java.name)
            as WebViewStaticContentFragment
        val web = page.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("http://localhost/privacy", shadowOf(web).lastLoadedUrl)
    }
}
