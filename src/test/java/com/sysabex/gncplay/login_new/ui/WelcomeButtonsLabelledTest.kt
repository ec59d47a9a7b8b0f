/*
 * Shows the welcome dialog (CustomDialogFragment in mode 7) over a ScreenHostActivity. It then
 * checks that the Compose node tagged mLoginBtn carries the fast-login string as its only text.
 * Setup installs a bare App through reflection, with the Robolectric application as its base
 * context. Teardown destroys the activity, drains the main looper, removes that instance and
 * clears the shared state. The button is found by a walk of the semantics tree, which is reached
 * from the view root inside the fragment's view.
 */
package com.sysabex.gncplay.login_new.ui

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The welcome dialog of the start (CustomDialogFragment mode 7, OnBoardingFragment) labels its
 * sign-in button "Continue with mobile number" (the buttons had no content: an empty white bar).
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeButtonsLabelledTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * set(null, …) below shows that appInstance is a static field; it is opened by reflection to
     * install and later remove the instance.
     */
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }
    private var host: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        AnalyticsWorld.start(app)
        // The app instance the welcome screen's log-out notice asks (App sets it in onCreate; not ready: no notice).
        appInstance.set(null, App().also {
            // attachBaseContext is protected on ContextWrapper, so it is invoked reflectively to
            // give the bare App a real base context.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, app)
        })
    }

    @After
    fun stop() {
        // The null checks let teardown run even when the test failed before creating the activity.
        host?.pause()?.stop()?.destroy()
        // Idling the main looper for a second lets work still queued by the destroyed activity run
        // before the app instance is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        appInstance.set(null, null)
        ScreenHostActivity.clearAppState()
        AnalyticsWorld.clear()
    }

    @Test
    fun signInButtonSaysWhatItDoes() {
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
        // As PreLoginActivity shows it.
        val dialog = CustomDialogFragment.Builder().setMode(7).build()
        dialog.show(activity.supportFragmentManager, "OnBoarding")
        // Idling the main looper lets the dialog's fragment transaction run, so its child
        // OnBoardingFragment exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val screen = dialog.childFragmentManager.fragments.filterIsInstance<OnBoardingFragment>().single().requireView()
        // The view is laid out and its Compose content made ready before the semantics tree is
        // read.
        ViewTexts.layOut(screen)
        ComposeTexts.laidOut(screen)

        val root = ViewTexts.find(screen) { it is ViewRootForTest } as ViewRootForTest
        val button = find(root.semanticsOwner.rootSemanticsNode) { it.config.getOrNull(SemanticsProperties.TestTag) == "mLoginBtn" }!!
        assertEquals(listOf(app.getString(R.string.loginpage_fastlogin)),
            button.config.getOrNull(SemanticsProperties.Text)?.map { it.text })
    }

    /**
     * Depth-first, pre-order search: the node itself first, then each child subtree in order.
     * Returns the first match, or null when nothing matches.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (test(node)) return node
        for (child in node.children) find(child, test)?.let { return it }
        return null
    }
}
