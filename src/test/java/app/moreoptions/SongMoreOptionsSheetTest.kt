package app.moreoptions

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "more-options menu on a song": the sheet a song row opens (MoreOptionsDialog, with the options
 * SongListDetailViewModel.buildSongOptions adds for a song of another user's list), shown over a screen: its view
 * model lists the rows and the bottom tiles in the order they were added, each with its title, and a user whose
 * package has no offline listening sees the "go premium" header.
 */
@RunWith(RobolectricTestRunner::class)
class SongMoreOptionsSheetTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        AnalyticsWorld.start(context)
    }

    @After
    fun stop() {
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun songSheetListsItsOptionsInOrderWithThePremiumHeader() {
        val song = backend.api.service.getSongInfo("1001").execute().body()!!.result
        val sheet = MoreOptionsDialog.Builder()
            .withMedia(song).withMediaList(arrayListOf(song))
            .withAddToListOption().withAddToQueueOption()
            .withSongRadioOption().withArtistList(song.artists).withAlbum(song.album).withGoToAlbumOption().withGoToArtistOption()
            .withShareOption()
            .build(null)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()

        sheet.show(host.supportFragmentManager, "more")
        shadowOf(Looper.getMainLooper()).idle()
        val vm = ViewModelProvider(sheet)[MoreOptionsViewModel::class.java]

        assertEquals(listOf(MoreOptionsDialog.ADD_TO_QUEUE, MoreOptionsDialog.SONG_RADIO, MoreOptionsDialog.GO_TO_ALBUM,
            MoreOptionsDialog.GO_TO_ARTIST), vm.listMenuItems.value.map { it.action })
        assertEquals(listOf(MoreOptionsDialog.ADD_TO_LIST, MoreOptionsDialog.SHARE_MEDIA), vm.bottomMenuItems.value.map { it.action })
        assertEquals(context.getString(R.string.option_go_to_artist), vm.listMenuItems.value.last().title)
        assertEquals(song.artists.first().id, vm.listMenuItems.value.last().menuData?.artist?.id)
        assertTrue(vm.offlineEnabled.value)
    }
}
