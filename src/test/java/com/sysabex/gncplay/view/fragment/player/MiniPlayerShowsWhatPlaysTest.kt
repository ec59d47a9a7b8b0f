/*
 * Shows MiniPlayerFragment in a Robolectric host and calls its onMediaDataUpdated directly with
 * built MediaMetadataCompat objects, then reads the fragment's data-binding view model and
 * overlay. start sets up app state, analytics, sign-in and IOManager, and also puts an App
 * attached to the test application into App's static appInstance field. stop empties that field
 * again along with the other singletons. The song helper differs only in the streamable extra, so
 * one call with each value checks that the warning turns on and off.
 */
package com.sysabex.gncplay.view.fragment.player

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.support.v4.media.MediaMetadataCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.databinding.FragmentMiniPlayerBinding
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import user.UserProviderImpl

/**
 * The view-based mini player (MiniPlayerFragment): when the player's metadata changes (what its media
 * broadcast hands it, onMediaDataUpdated) it shows the playing item's title and artist, its background follows the
 * media type, and an item that cannot be streamed and is not downloaded shows the warning.
 */
@RunWith(RobolectricTestRunner::class)
class MiniPlayerShowsWhatPlaysTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    /**
     * The field handle is fetched once and made accessible; the null receiver in start and stop is
     * used because the field is static.
     */
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "mini-player")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        // The downloads' permission check reads App's context (in the app App is always there).
        appInstance.set(null, App().also {
            // attachBaseContext is protected on ContextWrapper, so it is invoked reflectively to
            // give the new App the test application as its base context; without a base context
            // the App has nothing to read.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }.invoke(it, app)
        })
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // Cleared so that no later test sees this test's App.
        appInstance.set(null, null)
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun miniPlayerShowsThePlayingSongAndWarnsForOneThatCannotStream() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val mini = MiniPlayerFragment.newInstance()
        host.show(mini)
        // Returns the binding already attached to the fragment's root view; the !! fails if the
        // layout was not inflated through data binding.
        val binding = DataBindingUtil.getBinding<FragmentMiniPlayerBinding>(mini.requireView())!!

        mini.onMediaDataUpdated(song("1001", "City Lights", "Aurora Lane", streamable = true), false, 0)
        // The same model instance is read after both updates, so the second call has to change it
        // in place.
        val model = binding.viewModel!!
        assertEquals("City Lights", model.title.get())
        assertEquals("Aurora Lane", model.subtitle.get())
        // A song (media type 2) gives the overlay the mini_player_overlay colour.
        assertEquals(ContextCompat.getColor(app, R.color.mini_player_overlay), (binding.overlay.background as ColorDrawable).color)
        assertFalse(model.warningVisible.get())

        // Only the streamable extra differs from the first song, so the warning turning on is due
        // to that flag.
        mini.onMediaDataUpdated(song("1002", "Summer Ferry", "The Copper Kettles", streamable = false), false, 1)
        assertEquals("Summer Ferry", model.title.get())
        assertTrue(model.warningVisible.get())
    }

    /** The player's metadata of a song (media type 2); not streamable: the flag the player sets (99020). */
    private fun song(id: String, title: String, artist: String, streamable: Boolean): MediaMetadataCompat =
        MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
            .putLong("extra.media.type", 2L)
            .putLong("extra_media_is_streamable", if (streamable) 1L else 99020L)
            .build()
}
