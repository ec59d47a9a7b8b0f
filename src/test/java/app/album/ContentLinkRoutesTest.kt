package app.album

import android.app.Activity
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenLinkHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Issues 9/7, deep links routed to their screens: content links that DeeplinkParser's pattern rules resolve
 * open their screen through NavigationController with the id the link carries; a content id the screen can't
 * take opens nothing (and no browser).
 */
@RunWith(RobolectricTestRunner::class)
class ContentLinkRoutesTest {

    private val shown = mutableListOf<BaseScreenFragment>()
    private val pages = mutableListOf<String?>()
    private val controller by lazy {
        NavigationController(Robolectric.buildActivity(Activity::class.java).get(), ScreenLinkHost(shown, pages))
    }

    @Test
    fun albumAndArtistLinksOpenTheirScreens() {
        controller.navigateParsed("https://streamapp.example/album/--/best-of/A123/--/sarkilar/karisik", false, false)
        controller.navigateParsed("https://streamapp.example/sanatci/--/some-artist/B456", false, false)

        assertEquals(2, shown.size)
        assertTrue(shown[0] is AlbumDetailFragment)
        assertEquals("A123", shown[0].requireArguments().getString("album_id"))
        assertTrue(shown[1] is ArtistMainFragment)
        assertEquals("B456", shown[1].requireArguments().getString(ArtistMainFragment.ARG_ARTIST_ID))
    }

    @Test
    fun podcastLinkWithANonNumericIdOpensNothing() {
        val result = controller.navigateParsed("https://streamapp.example/podcast/notanid/--/detay", false, false)

        assertEquals(43, result.deepLinkType)
        assertTrue(shown.isEmpty())
        assertTrue(pages.isEmpty())
    }
}
