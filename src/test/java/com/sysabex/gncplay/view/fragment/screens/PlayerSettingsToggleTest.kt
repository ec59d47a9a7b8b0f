package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.audiobook2.AudioEffectController
import app.menu.cache.MemoryMenuStore
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import com.google.gson.Gson
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.playback.PlaybackSettingsViewModel
import com.sysabex.gncplay.account.playback.SettingsItem
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.BluetoothPermissionHelper
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.api.RetrofitAPI
import login.usecase.UpdateUserSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.repository.UserRepository

/**
 * Player settings (PlaybackSettingsFragment's view model, joined as its factory joins it): the screen lists
 * the switches the menu (backend stand-in) turns on - crossfade, hide explicit content, car mode; the explicit switch
 * saves the user's setting on the server and turns on only once the server took it; crossfade is a local setting.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsToggleTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val users = MemoryUserProvider()

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        users.saveUser(backend.api.service.getUserInfo().execute().body()!!.result)
        RetrofitAPI.init(app, users, MemoryMenuStore(), backend.api, null)
        // The test reads the view model's items right after construction with no wait, so the menu
        // that decides which switches are listed has to be in place first.
        RetrofitAPI.getInstance().setMenu(backend.api.service.getApplicationMenu().execute().body()!!.result)
        // The app's preferences over the same signed-in user (ServiceLocator's appSettings), with the user's settings
        // kept there as at sign-in.
        ScreensAppState.clearInstances(PreferenceStorage::class.java)
        // A preferences file name of its own keeps these values apart from other tests' preference
        // files.
        PreferenceStorage.init(app.getSharedPreferences("player-settings", Context.MODE_PRIVATE), users, MemoryMenuStore(), Gson())
        // Copies the signed-in user's settings into the preferences, so the explicit switch starts
        // from the server's value.
        PreferenceStorage.getInstance().setUserSettings(users.getUserSettings())
        AudioEffectController.initialize(app)
        BluetoothPermissionHelper.initialize(app)
    }

    @After
    fun stop() {
        // PreferenceStorage is not cleared here; start clears it before building it again.
        ScreensAppState.clearInstances(RetrofitAPI::class.java, AudioEffectController::class.java, BluetoothPermissionHelper::class.java)
        AnalyticsWorld.clear()
        ScreensAppState.clear()
    }

    @Test
    fun explicitSwitchIsSavedOnTheServerAndCrossfadeLocally() {
        val prefs = PreferenceStorage.getInstance()
        val viewModel = PlaybackSettingsViewModel(
            resourceProvider = StringResolver(app),
            sharedPrefsManager = prefs,
            userProvider = users,
            updateUserSettingsUseCase = UpdateUserSettings(UserRepository(users)),
            carModeManager = CarModeManager.instance,
            explicitSettingsProvider = UserSettingsStore.getInstance(),
            equalizer = AudioEffectController.getInstance(),
            bluetoothPermissionManager = BluetoothPermissionHelper.getInstance(),
        )
        // Each SettingsItem kind carries its own title field, so the when pulls the title out of
        // each one.
        val titles = viewModel.items.map {
            when (it) { is SettingsItem.SwitchItem -> it.title; is SettingsItem.CrossFadeItem -> it.title; is SettingsItem.ClickableItem -> it.title }
        }
        assertTrue(titles.toString(), titles.containsAll(listOf(app.getString(R.string.crossfade_settings), "Hide explicit content",
            app.getString(R.string.car_mode_settings2))))

        viewModel.onItemToggled("hide_explicit_content_item_id")
        // Any checked switch ends the wait, so this relies on no other switch, such as car mode,
        // being checked at the start.
        ScreensBackend.awaitValue { viewModel.items.filterIsInstance<SettingsItem.SwitchItem>().firstOrNull { it.isChecked } }
        assertTrue(backend.api.service.getUserInfo().execute().body()!!.result.settings!!.hideExplicitContent)
        assertTrue(prefs.userSettings!!.hideExplicitContent)
        // The same store the view model got as its explicitSettingsProvider.
        assertTrue(UserSettingsStore.getInstance().isHideExplicitContent())

        // Compared against the starting value, not a fixed true or false, so the test holds
        // whatever default the preferences file has.
        val crossfadeWas = prefs.isCrossfadeEnabled
        viewModel.onItemToggled("cross_fade_playback_settings_item_id")
        // No wait here: the crossfade change is visible right after the call returns.
        assertEquals(!crossfadeWas, prefs.isCrossfadeEnabled)
        // Expects the crossfade row to be the first item; the cast fails otherwise.
        assertEquals(!crossfadeWas, (viewModel.items.first() as SettingsItem.CrossFadeItem).isChecked)
    }
}
