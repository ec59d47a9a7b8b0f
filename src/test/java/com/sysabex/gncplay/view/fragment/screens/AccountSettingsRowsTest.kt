package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountSettingsFragment
import com.sysabex.gncplay.account.audio.AudioSettingsFragment
import com.sysabex.gncplay.account.playback.PlaybackSettingsFragment
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.api.RetrofitAPI
import invitefriend.ReferralBadgeManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import user.UserProviderImpl
import java.time.Duration

/**
 * Account settings: the account screen opens with the signed-in user (from the backend stand-in) and the
 * settings rows the menu lists (player, sound quality, data saver ...); a tapped row opens its settings screen
 * (player -> PlaybackSettingsFragment, sound quality -> AudioSettingsFragment, data saver -> DataSaverFragment).
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsRowsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the locator's signed-in user, the API with the menu, the invite badge.
        val users = backend.signInAsTheApp(app, "account-screen") { AccountHelper.getUserProvider() }
        ReferralBadgeManager.init(users)
    }

    @After
    fun stop() {
        // Destroying the host disposes the screen (its app-wide broadcast receivers go with it).
        controller?.pause()?.stop()?.destroy()
        // Let the disposed screen's last frame run: a frame left pending stalls the Compose screens of the next tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The locator keeps its user provider for the rest of the JVM: sign the test's user out again.
        AccountHelper.getUserProvider().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, ReferralBadgeManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun accountScreenShowsTheUserAndItsSettingsRowsOpenTheirScreens() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val screen = AccountSettingsFragment.newInstance()
        host.show(screen)

        val texts = ScreensBackend.awaitValue { ComposeTexts.of(screen.requireView()).takeIf { "Demo Listener" in it } }
        // The rows in the menu's order (devices, the fourth, lies below the first screenful of the list).
        for (row in listOf(R.string.settings_player, R.string.settings_sound_quality, R.string.data_saver_settings)) {
            assertTrue(texts.toString(), app.getString(row) in texts)
        }

        for ((row, opened) in listOf(R.string.settings_player to PlaybackSettingsFragment::class.java,
                R.string.settings_sound_quality to AudioSettingsFragment::class.java,
                R.string.data_saver_settings to DataSaverFragment::class.java)) {
            ComposeTexts.click(screen.requireView(), app.getString(row))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(opened.simpleName, opened.isInstance(host.supportFragmentManager.findFragmentByTag(opened.name)))
        }
    }
}
