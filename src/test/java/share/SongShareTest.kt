package share

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.logging.Logger
import app.user.MemoryUserProvider
import app.user.UserSettingsStore
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.ShareHelper
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.api.RetrofitAPI
import network.ConnectionState
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * Sharing a song: the share sheet opened for a song (FizyShareDialog, SHARE_MEDIA) asks the backend stand-in for the
 * song's link and starts the share intent (a chooser around ACTION_SEND) with the song's share text and that link.
 */
@RunWith(RobolectricTestRunner::class)
class SongShareTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        RetrofitAPI.init(context, null, null, ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online(), QuietLogger), null)
        // ShareHelper keeps the first context it gets: give it this test's.
        ShareHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShareHelper.initInstance2(context)
        // As App.onCreate does before any screen sends an event (the share is counted before it goes out).
        AnalyticsWorld.start(context)
        // The sheet's Compose theme reads the user's settings store (App.onCreate sets it up).
        UserSettingsStore.init(MemoryUserProvider())
    }

    @After
    fun stop() {
        server.stop()
        RetrofitAPI::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShareHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        UserSettingsStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AnalyticsWorld.clear()
    }

    @Test
    fun sharingASongToAnotherAppSendsItsTextAndLink() {
        val song = RetrofitAPI.getInstance().service.getSongs("playlist", "p2").execute().body()!!.result.first { it.id == "1004" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FizyShareDialog.create(MoreOptionsData(action = FizyShareDialog.SHARE_MEDIA, media = song))
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's app grid is Compose (no Compose test library here): call the click it wires to each app cell.
        val otherApps = FilteredShareAppsItem().apply { appType = 10 }
        FizyShareDialog::class.java.getDeclaredMethod("shareAppClick", FilteredShareAppsItem::class.java)
            .apply { isAccessible = true }.invoke(dialog, otherApps)

        val chooser = waitForStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = context.getString(R.string.song_share_android, "${song.artistName} - ${song.name}")
        assertEquals("$text\n${server.baseUrl}share/song/1004", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun waitForStartedActivity(): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no share intent was started")
    }

    private class Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected(): Boolean = true
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }
}
