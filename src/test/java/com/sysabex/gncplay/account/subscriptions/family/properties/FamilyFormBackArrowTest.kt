/*
 * Drives the family plan form fragment inside a Robolectric-hosted ScreenHostActivity and inspects
 * its first step through the Compose semantics tree. Each test signs a user in, shows the
 * fragment, then polls with awaitValue until layout yields the wanted node. One test invokes the
 * back arrow's click and waits for the activity to finish, and the other reads the text under the
 * labelled button. start must run before any fragment is shown. stop destroys the host, drains the
 * main looper, then clears the user and the shared state.
 */
package com.sysabex.gncplay.account.subscriptions.family.properties

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.account.UserListChecker
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.SubscriptionsAppState
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyForms.user
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.activity.StartDriver
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The family plan's form (FamilyPropertiesFragment, as the account page opens it for a holder who has not started the
 * plan yet): the back arrow of its first step goes back, as the screen's other ends do (its back()); the first step's
 * button reads Continue.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyFormBackArrowTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Kept so stop() can tear down the activity. It stays null when a test fails before building
     * it, hence the safe calls.
     */
    private var host: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        AnalyticsWorld.start(app)
        SubscriptionsAppState.setUpPlanPages(app)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        // The lifecycle is walked in order, pause then stop then destroy, and is skipped when no
        // activity was built.
        host?.pause()?.stop()?.destroy()
        // Runs the main-looper tasks due within the next second, so work posted by the teardown
        // finishes before the state below is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        UserListChecker.getInstance().clearUser()
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    @Test
    fun theFirstStepsBackArrowGoesBack() {
        // Saved before the activity is built, so the fragment sees a signed-in user from its first
        // start.
        UserListChecker.getInstance().saveUser(user(1, "Demo Listener", "demo@localhost"))
        // setup() takes the activity through create, start, resume and visible, and the controller
        // is kept in host for stop().
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
        val form = FamilyPropertiesFragment.newInstance(FamilyPropertiesType.FAMILY, "")
        activity.show(form)

        // Each try lays the view out again before searching, since the node can be missing until
        // the composition has been measured.
        val arrow = awaitValue {
            ComposeTexts.laidOut(form.requireView().also { ViewTexts.layOut(it) })
            button(form.requireView())
        }
        // Calls the semantics click action directly instead of sending a touch. action is nullable
        // in the API, hence the !!.
        arrow.config[SemanticsActions.OnClick].action!!.invoke()
        // Passes once the back step has finished the host activity.
        awaitValue { activity.takeIf { it.isFinishing } }
    }

    @Test
    fun theFirstStepsButtonSaysContinue() {
        UserListChecker.getInstance().saveUser(user(1, "Demo Listener", "demo@localhost"))
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
        val form = FamilyPropertiesFragment.newInstance(FamilyPropertiesType.FAMILY, "")
        activity.show(form)

        val bottom = awaitValue {
            ComposeTexts.laidOut(form.requireView().also { ViewTexts.layOut(it) })
            // Requiring a non-empty label skips buttons with no text under them.
            StartDriver.node(form.requireView()) { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && label(it).isNotEmpty() }
        }
        // label joins the Text of every descendant depth-first, so children reading "Con" and
        // "tinue" give "Continue".
        assertEquals(app.getString(R.string.my_subscriptions_user_data_step_continue), label(bottom))
    }

    /** The texts a button shows (its content's). */
    private fun label(node: SemanticsNode): String =
        node.children.joinToString("") { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("") { it.text } + label(child) }

    /** The step bar's back arrow: the form's first button. */
    private fun button(root: android.view.View): SemanticsNode? =
        StartDriver.node(root) { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsActions.OnClick in it.config }
}
