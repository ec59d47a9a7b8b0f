package app.moreoptions

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.playlistdetail.PlaylistFetchParams
import app.ui.playlistdetail.PlaylistViewModelFactory
import app.ui.playlistdetail.SongListDetailViewModel
import com.sysabex.gncplay.view.fragment.playlistDetail.ListPageWorld
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import share.FizyShareDialog

/**
 * The job "more-options menu on a song", as a song row's "more" button runs it (NewSongListDetailFragment
 * .onRightOperationClick): the list screen's view model (from its factory, the user's own list loaded from the stand-in)
 * builds the song's sheet (buildSongOptions); shown, it offers "remove from this list" (own list) among the song's
 * options; tapping its share tile opens the share sheet for that song.
 */
@RunWith(RobolectricTestRunner::class)
// A screen tall enough for the whole sheet: its rows and tiles below the fold are not composed.
@Config(qualifiers = "w400dp-h1600dp")
class SongOptionsFromTheListTest {

    // What App.onCreate sets up before a list screen opens (the owner check knows the user), and the sheet's host.
    @get:Rule
    val world = ListPageWorld("song-options")

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun ownListSongSheetOffersRemovalAndItsShareTileSharesTheSong() {
        val list = PlaylistViewModelFactory(app).create(SongListDetailViewModel::class.java)
        list.fetchPlaylist(PlaylistFetchParams("u1"))
        awaitValue { list.getSongList().value }
        val song = list.getSongListMedias().first()

        val activity = world.startHost()
        val sheet = list.buildSongOptions(song)!!.build(null)
        sheet.show(activity.supportFragmentManager, "more")
        shadowOf(Looper.getMainLooper()).idle()
        val options = ViewModelProvider(sheet)[MoreOptionsViewModel::class.java]
        assertTrue(options.listMenuItems.value.map { it.action }.containsAll(
            listOf(MoreOptionsDialog.REMOVE_FROM_LIST, MoreOptionsDialog.ADD_TO_QUEUE, MoreOptionsDialog.GO_TO_ARTIST)))

        val share = options.bottomMenuItems.value.single { it.action == MoreOptionsDialog.SHARE_MEDIA }
        ComposeTexts.laidOut(sheet.requireView())
        ComposeTexts.click(sheet.requireView(), share.title)
        shadowOf(Looper.getMainLooper()).idle()

        val shareSheet = activity.supportFragmentManager.fragments.filterIsInstance<FizyShareDialog>().single()
        assertEquals(FizyShareDialog.SHARE_MEDIA, shareSheet.moreOptionsData?.action)
        assertEquals(song.id, shareSheet.moreOptionsData?.media?.id)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
