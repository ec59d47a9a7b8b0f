package com.sysabex.gncplay.view.fragment.settings

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.menu.cache.MemoryMenuStore
import app.menu.cache.MenuCache
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.google.gson.Gson
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import menu.storage.SharedPrefsMenuStore
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The job "data saver": the data saver screen's view model, as DataSaverFragment's factory joins it
 * (SettingsViewModel: the signed-in user, the capability manager, UpdateUserSettings over UserRepository), with the
 * user's settings and the menu the app keeps after sign-in. The data saver switch is kept on the device for the
 * user, where the player reads it (PreferenceStorage.isAccountDataSaverEnabled); the Wi-Fi-only download switch is
 * offered only with the offline capability (premium gate).
 */
@RunWith(RobolectricTestRunner::class)
class DataSaverSettingsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        ServiceLocator.initialize(app)
        UserProviderImpl.init(PrefsUserSession(app.getSharedPreferences("data-saver", Context.MODE_PRIVATE), Gson()))
        val users = AccountHelper.getUserProvider()
        val user = backend.api.service.getUserInfo().execute().body()!!.result
        users.saveUser(user)
        val menu = backend.api.service.getApplicationMenu().execute().body()!!.result
        RetrofitAPI.init(app, users, MemoryMenuStore(), backend.api, null)
        RetrofitAPI.getInstance().setMenu(menu)
        // As App.onCreate joins them: the preferences read the signed-in user and the menu kept by MenuCache.
        val prefs = app.getSharedPreferences("data-saver-prefs", Context.MODE_PRIVATE)
        val menuCache = MenuCache(SharedPrefsMenuStore(prefs, Gson())).apply { saveMenu(menu) }
        ScreensAppState.clearInstances(PreferenceStorage::class.java)
        PreferenceStorage.init(prefs, users, menuCache, Gson())
        PreferenceStorage.getInstance().setUserSettings(user.settings)
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreensAppState.clear()
    }

    @Test
    fun dataSaverSwitchIsKeptForThePlayer() {
        val vm = open()
        assertFalse(PreferenceStorage.getInstance().isAccountDataSaverEnabled)

        vm.toggleDataSaver()

        assertTrue(vm.primaryMenuItemsState.first { it.id == "dataSaver" }.switchStatus)
        assertTrue(PreferenceStorage.getInstance().isAccountDataSaverEnabled)
        vm.toggleDataSaver()
        assertFalse(PreferenceStorage.getInstance().isAccountDataSaverEnabled)
    }

    @Test
    fun withoutOfflineDownloadsThereIsNoWifiOnlyDownloadSwitch() {
        // The stand-in's user has a free plan: no offline downloads, so no switch for downloading over Wi-Fi only,
        // although the user's settings hold that choice.
        assertFalse(CapabilityManager.instance.isOfflineAvailable())
        assertTrue(PreferenceStorage.getInstance().userSettings!!.songOfflineForOnlyWifi)

        val rows = open().primaryMenuItemsState.map { it.id }

        assertTrue(rows.toString(), "dataSaver" in rows && "wifiOnlyOffline" !in rows)
    }

    private fun open(): SettingsViewModel =
        SettingsViewModel.createFactory(app).create(SettingsViewModel::class.java)
}
