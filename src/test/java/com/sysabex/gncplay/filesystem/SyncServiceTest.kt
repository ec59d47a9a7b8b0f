package com.sysabex.gncplay.filesystem

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.download2.ShadowDownloadProgress
import app.prefs.PreferenceStorage
import app.user.UserProvider
import com.sysabex.api.ApiService
import com.sysabex.gncplay.App
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import user.UserProviderImpl

/**
 * SyncService (the manifest's handler of the lists kept offline): handling its intent, it saves the listener's lists
 * from the backend stand-in into IOManager's store and brings a followed list the device keeps (p2, the editorial list
 * the stand-in's listener likes) in line with the backend: the song the list dropped leaves the device's copy, and the
 * system's download manager is asked for the songs it gained. The listener's settings keep offline downloads to wifi,
 * so the phone is on wifi; offline listening needs a premium package (only a test's own call gives one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDownloadProgress::class])
class SyncServiceTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }
    private lateinit var users: UserProvider

    @Before
    fun start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        users = backend.signInAsTheApp(app, "sync-service") { AccountHelper.getUserProvider() }
        IOManager.init(app, QuietLogger, null, users)
        ShadowStatFs.registerStats(IOManager.getInstance().rootDirectory, 100_000, 50_000, 50_000)
        LocalBroadcaster.initialize(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        appInstance.set(null, App().also {
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, app)
        })
        // What the sign-in stores (PreLoginActivity.onLoginSucceeded): the user's settings, then the packages.
        PreferenceStorage.getInstance().setUserSettings(RetrofitAPI.getInstance().user!!.settings)
        // The phone is on wifi.
        val connectivity = shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java))
        connectivity.setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
            android.net.NetworkInfo.State.CONNECTED))
        // The device keeps p2 from an earlier download: two of its songs and one (1001) the list has since dropped.
        listOf("1003", "1004", "1001").forEach { IOManager.getInstance().trackPlaylistSong("p2", it, false) }
    }

    @After
    fun stop() {
        appInstance.set(null, null)
        users.clearUser()
        PackageManager.getInstance().wipePackages()
        ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, LocalBroadcaster::class.java,
            RetrofitAPI::class.java, PackageManager::class.java, ApiService::class.java)
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    private fun sync() {
        Robolectric.buildService(SyncService::class.java).create().get().onHandleIntent(Intent(app, SyncService::class.java))
    }

    @Test
    fun handlingItsIntentSyncsTheListenersListsIntoTheStores() {
        backend.server.givePackage(1, "501")
        PackageManager.getInstance().refreshPackages()
        awaitValue { PackageManager.getInstance().hasOfflinePackage().takeIf { it } }

        sync()

        val io = IOManager.getInstance()
        awaitValue { io.getPlaylist("p2")?.takeIf { io.getTrackedSongIds("p2") == listOf("1003", "1004") } }
        assertTrue(listOf("u1", "7001").all { io.getPlaylist(it) != null })
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val gained = listOf("1006", "1008", "1011", "1012")
        val media = awaitValue {
            (0 until downloads.requestCount).map { Shadow.extract<ShadowDownloadManager.ShadowRequest>(downloads.getRequest(it.toLong())).uri.toString() }
                .filter { it.contains("media/song/") }.takeIf { it.size == gained.size }
        }
        assertEquals(gained.map { "media/song/$it.wav" }.toSet(), media.map { it.substringAfter(backend.server.baseUrl) }.toSet())
    }

    @Test
    fun withoutOfflineListeningTheListsAreLeftAsTheyAre() {
        sync()

        // No package: the service decides before asking the backend anything, and the device's copy of p2 stays.
        assertEquals(null, IOManager.getInstance().getPlaylist("p2"))
        assertEquals(listOf("1003", "1004", "1001"), IOManager.getInstance().getTrackedSongIds("p2"))
    }
}
