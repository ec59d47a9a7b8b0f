package app.moreoptions

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import addtoplaylist.AddMediaToPlayListsBottomSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.artist.biography.ArtistBiographyFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.ListPageWorld
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.model.base.BaseMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The more-options sheet runs the options the screens leave to it (it closed and did nothing). A
 * song row's "add to list" opens the add-to-lists sheet for that song; the artist page's "biography" opens the
 * biography page with the artist's biography, its "artist radio" the artist's radio (a list, as the page's radio
 * button opens it), whose page lists the radio's songs; a song row's "song radio" the song's radio.
 */
@RunWith(RobolectricTestRunner::class)
// A screen tall enough for the whole sheet: its rows and tiles below the fold are not composed.
@Config(qualifiers = "w400dp-h1600dp")
class SheetRunsItsOptionsTest {

    // What App.onCreate sets up before a list or an artist page opens, and the page's host.
    @get:Rule
    val world = ListPageWorld("sheet-options")

    @Test
    fun songRowsAddToListOpensTheAddToListsSheetForTheSong() {
        val page = NewSongListDetailFragment.getInstance("p1")
        open(page)
        val song = awaitValue { page.songListDetailViewModel.getSongList().value }.let { page.songListDetailViewModel.getSongListMedias().first() }

        // The row's "more" button.
        page.onRightOperationClick(0, song)
        tap(page, MoreOptionsDialog.ADD_TO_LIST)

        val sheet = awaitValue { page.childFragmentManager.fragments.filterIsInstance<AddMediaToPlayListsBottomSheet>().firstOrNull() }
        assertEquals(song.id, sheet.media?.id)
    }

    @Test
    fun artistSheetOpensTheBiographyAndTheArtistsRadio() {
        val page = ArtistMainFragment.newInstance("1", "Aurora Lane")
        open(page)
        // The artist and its biography, both loaded (the sheet is built from them).
        awaitValue { page.binder.playlist?.buildPlayData()?.createData()?.takeIf { it.artist != null && it.artistBio != null } }
        val biography = world.backend.api.service.getArtistBio(1).execute().body()!!.result

        threeDot(page)
        tap(page, MoreOptionsDialog.ARTIST_BIO)
        val bioPage = opened<ArtistBiographyFragment>()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = ComposeTexts.of(bioPage.requireView())
        assertTrue(shown.toString(), "Aurora Lane" in shown && shown.any { it.trim() == biography.trim() })

        threeDot(page)
        tap(page, MoreOptionsDialog.ARTIST_RADIO)
        val radio = opened<NewSongListDetailFragment>()
        assertEquals("ar1", radio.requireArguments().getString("pid"))
        // The radio's songs: the artist's (four), then those of the other pop artist (two).
        assertEquals(listOf("1", "1", "1", "1", "3", "3"), listedSongs(radio).map { it.artist?.id })
    }

    @Test
    fun songRowsSongRadioOpensTheSongsRadio() {
        val page = NewSongListDetailFragment.getInstance("p1")
        open(page)
        val song = listedSongs(page).first()

        page.onRightOperationClick(0, song)
        tap(page, MoreOptionsDialog.SONG_RADIO)

        val radio = awaitValue { world.activity.supportFragmentManager.fragments.filterIsInstance<NewSongListDetailFragment>().lastOrNull { it !== page } }
        // The song first, then its artist's other songs, then the other songs of its genre.
        val songs = listedSongs(radio)
        assertEquals(song.id, songs.first().id)
        assertEquals(listOf("1", "1", "1", "1", "3", "3"), songs.map { it.artist?.id })
    }

    private fun open(page: Fragment) {
        world.startHost().show(page)
    }

    /** The artist page's toolbar "more" button. */
    private fun threeDot(page: ArtistMainFragment) {
        val options = page.toolbarOptions
        options.menuItemListeners[R.id.action_three_dot]!!.get()!!.onMenuItemClick(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the option [action] of the sheet the page shows. */
    private fun tap(page: Fragment, action: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.childFragmentManager.fragments.filterIsInstance<MoreOptionsDialog>().single()
        val options = ViewModelProvider(sheet)[MoreOptionsViewModel::class.java]
        val item = (options.listMenuItems.value + options.bottomMenuItems.value).single { it.action == action }
        ComposeTexts.laidOut(sheet.requireView())
        ComposeTexts.click(sheet.requireView(), item.title)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The songs the list page [page] lists, once loaded. */
    private fun listedSongs(page: NewSongListDetailFragment): List<BaseMedia> =
        awaitValue { page.songListDetailViewModel.getSongList().value }.let { page.songListDetailViewModel.getSongListMedias() }

    private inline fun <reified T : Fragment> opened(): T =
        awaitValue { world.activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull() }
}
