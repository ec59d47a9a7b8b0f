package addtoplaylist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.prefs.PreferenceStorage
import coil.Coil
import com.google.gson.Gson
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.manager.PackageManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The job "add to playlist": the sheet opened for a song (AddMediaToPlayListsBottomSheet.newInstance, its view
 * model as its factory joins it) lists the stand-in user's own lists (cover, name, song count), the one holding the song
 * ticked apart; ticking another list (its row) and completing adds the song to it on the server.
 */
@RunWith(RobolectricTestRunner::class)
class AddToPlaylistSheetTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        AnalyticsWorld.start(context)
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("add-to-list", Context.MODE_PRIVATE), Gson()))
        ServiceLocator.initialize(context)
        IOManager.init(context, QuietLogger, null, UserProviderImpl.getInstance())
        RetrofitAPI.init(context, UserProviderImpl.getInstance(), MemoryMenuStore(), backend.api, PreferenceStorage.getInstance())
        LocalBroadcaster.initialize(context)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ScreensAppState.clearInstances(UserProviderImpl::class.java, IOManager::class.java, LocalBroadcaster::class.java,
            RetrofitAPI::class.java, PackageManager::class.java)
        ScreensAppState.clearInstances(TLoggerManager::class.java, field = "mInstance")
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun tickedListGetsTheSongOnComplete() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val song = backend.api.service.getSongInfo("1001").execute().body()!!.result
        val sheet = AddMediaToPlayListsBottomSheet.newInstance(song)
        sheet.show(host.supportFragmentManager, "add-to-list")
        val root = awaitValue { sheet.dialog?.window?.decorView }

        // The rows as the sheet draws them (its lazy list composes them in the layout pass): "My Favourites" holds the
        // song, above the header of all lists, where "Sunday Cleanup" is.
        val rows = awaitValue(Duration.ofMillis(20)) { ComposeTexts.laidOut(root).takeIf { "Sunday Cleanup" in it } }
        val all = context.getString(R.string.add_song_to_mylist_all)
        assertTrue(rows.toString(), rows.indexOf("My Favourites") in 0 until rows.indexOf(all))
        assertTrue(rows.toString(), rows.indexOf("Sunday Cleanup") > rows.indexOf(all))
        // Each list row shows its song count under its name, and its cover (the list's image at the stand-in, which the
        // image loader then keeps).
        assertEquals(listOf("2", "3"), listOf("My Favourites", "Sunday Cleanup").map { rows[rows.indexOf(it) + 1] })
        awaitValue(Duration.ofMillis(20)) {
            Coil.imageLoader(context).memoryCache?.keys?.map { it.key }
                ?.takeIf { keys -> listOf("u1", "7001").all { id -> keys.any { it.endsWith("image/playlist/$id") } } }
        }

        // The row is tapped, then Complete.
        ComposeTexts.click(root, "Sunday Cleanup")
        ComposeTexts.laidOut(root)
        ComposeTexts.click(root, context.getString(R.string.mymusic_mylist_song_add_media_complete))

        awaitValue { listsWithSong().takeIf { "7001" in it } }
        assertEquals(setOf("u1", "7001"), listsWithSong())
    }

    private fun listsWithSong(): Set<String> =
        backend.api.service2.getSongExistInPlaylists("1001").execute().body()!!.result.map { it.id }.toSet()
}
