package com.sysabex.gncplay.account.playback

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.user.UserSettingsStore
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackMediaSession
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import user.UserProviderImpl
import java.time.Duration
import kotlin.math.abs

/**
 * The player settings screen's "hide explicit content" switch, once the server took the setting,
 * tells the player (the custom action "action.state.changed" on the media session; the view model sent another
 * event than the one the screen waits for, so the player was never told).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class])
class ExplicitSwitchTellsThePlayerTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private var session: MediaSessionCompat? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What the sign-in sets up: the locator's user, the API with the menu, the user's settings in the preferences.
        val users = backend.signInAsTheApp(app, "explicit-switch") { AccountHelper.getUserProvider() }
        ServiceLocator.provideAppSettings().setUserSettings(users.getUserSettings())
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        session?.release()
        AccountHelper.getUserProvider().clearUser()
        // The app's explicit filter is kept for the process (an earlier test may have set the store up): put it back.
        UserSettingsStore.getInstance().setHideExplicitContent(false)
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun hidingExplicitContentTellsThePlayer() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        // The player's session, as MainActivity is joined to the player service's.
        val actions = mutableListOf<String>()
        session = MediaSessionCompat(app, "player").apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onCustomAction(action: String, extras: Bundle?) { actions += action }
            })
        }
        MediaControllerCompat.setMediaController(host, MediaControllerCompat(app, session!!.sessionToken))
        val screen = PlaybackSettingsFragment()
        host.show(screen)

        tapSwitchBeside(screen.requireView(), "Hide explicit content")

        awaitValue { actions.takeIf { "action.state.changed" in it } }
        assertTrue(ServiceLocator.provideRemoteConfig().isHideExplicitContent())
    }

    /** Taps the switch on the row of [title] (the switch of the row whose title shows at its height). */
    private fun tapSwitchBeside(root: android.view.View, title: String) {
        ViewTexts.layOut(root)
        assertTrue(ComposeTexts.laidOut(root).toString(), title in ComposeTexts.laidOut(root))
        val nodes = all((ViewTexts.find(root) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        val switch = nodes.filter { SemanticsProperties.ToggleableState in it.config }
            .minBy { abs(it.boundsInRoot.center.y - label.boundsInRoot.center.y) }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
