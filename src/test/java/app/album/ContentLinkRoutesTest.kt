/*
 * Drives a real NavigationController with deep links and records what it would show instead of
 * displaying it. Screens and pages go to the lists handed to ScreenLinkHost, which the listener
 * delegates to, while sheets and dialogs are caught by the listener's own overrides. The
 * Robolectric activity and the controller are built lazily, on first use in a test. The last test
 * must set up the shared screen state and the menu cache before it navigates. Teardown releases
 * the controller and then undoes only what the test itself set up.
 */
package app.album

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import app.menu.cache.MenuCache
import app.navigation.FragmentConfig
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.gncplay.view.fragment.screens.ScreenLinkHost
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.videos.VideoListThemeDetailFragment
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils
import family.welcome.sheet.FamilyWelcomeSheet
import family.welcome.sheet.FamilyWelcomeType
import menu.storage.SharedPrefsMenuStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Deep links routed to their screens: content links that DeeplinkParser's pattern rules resolve
 * open their screen through NavigationController with the id the link carries; a content id the screen can't
 * take opens nothing (and no browser). Invite links open the invited member's welcome sheet with the token;
 * theme and home container links open their list as a sheet once the container helpers have found it.
 */
@RunWith(RobolectricTestRunner::class)
class ContentLinkRoutesTest {

    /**
     * JUnit applies this rule around every test, though no test here reads it directly.
     */
    @get:Rule
    val backend = ScreensBackendRule()

    /**
     * Filled in call order through ScreenLinkHost, so index 0 holds the screen for the first link
     * navigated.
     */
    private val shown = mutableListOf<BaseScreenFragment>()
    /**
     * Stays empty when a link is refused; the podcast test uses this to see that no page was
     * opened in place of a screen.
     */
    private val pages = mutableListOf<String?>()
    /**
     * Container links add to this list later than screens are shown, so the last test waits on it.
     */
    private val sheets = mutableListOf<FragmentConfig>()
    private val dialogs = mutableListOf<DialogFragment>()
    /**
     * Created without driving its lifecycle; it only serves as the context the controller and the
     * app state need.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).get() }
    private val links = ScreenLinkHost(shown, pages)
    private val controller by lazy {
        // Kotlin delegation sends every listener call not overridden below to ScreenLinkHost.
        NavigationController(activity, object : NavigationController.NavigationListener by links {
            override fun showFragment(fragment: BaseScreenFragment) = links.showFragment(fragment)
            // The non-null assertions make a null config or dialog fail the test here rather than
            // be recorded.
            override fun showSheet(sheetOptions: FragmentConfig?, title: String?) { sheets += sheetOptions!! }
            override fun showDialogFragment(fragment: DialogFragment?, tag: String?) { dialogs += fragment!! }
        })
    }
    /**
     * MenuCache's static singleton field, opened by reflection so teardown can reset it; get and
     * set take null as the receiver because the field is static.
     */
    private val menuField = MenuCache::class.java.getDeclaredField("instance").apply { isAccessible = true }
    /**
     * True only when the cache was empty before this test initialised it, so teardown never wipes
     * an instance it found.
     */
    private var menuSetHere = false

    @After
    fun stop() {
        // Reset order: release the controller, then clear the menu cache only if this test filled
        // it, then clear the shared screen state, so the next test starts from an empty singleton.
        controller.release()
        if (menuSetHere) menuField.set(null, null)
        ScreensAppState.clear()
    }

    @Test
    fun albumAndArtistLinksOpenTheirScreens() {
        // Both links resolve synchronously, because the assertions follow with no waiting.
        controller.navigateParsed("https://streamapp.example/album/--/best-of/A123/--/sarkilar/karisik", false, false)
        controller.navigateParsed("https://streamapp.example/sanatci/--/some-artist/B456", false, false)

        assertEquals(2, shown.size)
        assertTrue(shown[0] is AlbumDetailFragment)
        // The id is the path segment after the name, not one of the trailing segments.
        assertEquals("A123", shown[0].requireArguments().getString("album_id"))
        assertTrue(shown[1] is ArtistMainFragment)
        assertEquals("B456", shown[1].requireArguments().getString(ArtistMainFragment.ARG_ARTIST_ID))
    }

    @Test
    fun podcastLinkWithANonNumericIdOpensNothing() {
        // A result comes back even though nothing opens, and the test pins its type value.
        val result = controller.navigateParsed("https://streamapp.example/podcast/notanid/--/detay", false, false)

        assertEquals(43, result.deepLinkType)
        // With both lists empty, the refused id opened neither a screen nor a page.
        assertTrue(shown.isEmpty())
        assertTrue(pages.isEmpty())
    }

    @Test
    fun videoThemeAndInviteLinksOpenTheirScreens() {
        controller.navigateParsed("https://streamapp.example/videoplaylist/listbytheme/Dance/21", false, false)
        controller.navigateParsed("https://streamapp.example/family/invite/fam-7", false, false)
        controller.navigateParsed("https://streamapp.example/duo/invite/duo_8", false, false)

        // single() also proves that the two invite links pushed no screen; they reach only the
        // dialog list.
        val themeList = shown.single() as VideoListThemeDetailFragment
        // Both values come from the path, where the name segment comes before the id.
        assertEquals("21", themeList.requireArguments().getString("THEME_ID"))
        assertEquals("Dance", themeList.requireArguments().getString("THEME_NAME"))
        // Dialogs arrive in call order: the family link gives FAMILY_SUB and the duo link gives
        // DUO_SUB, each with the last path segment as its token.
        assertEquals(listOf(FamilyWelcomeType.FAMILY_SUB to "fam-7", FamilyWelcomeType.DUO_SUB to "duo_8"),
            dialogs.map { (it as FamilyWelcomeSheet).requireArguments().let { a -> a.getSerializable("type") to a.getString("inviteToken") } })
    }

    @Test
    fun themeAndHomeContainerLinksOpenTheirListsAsSheets() {
        // What App.onCreate sets up: the app context screen names are read from, the menu cache.
        ScreensAppState.setUp(activity)
        // Read before initialize, which fills the static field.
        menuSetHere = menuField.get(null) == null
        MenuCache.initialize(SharedPrefsMenuStore(activity.getSharedPreferences("links", Context.MODE_PRIVATE), ModelUtils.getGson()))

        // These links resolve asynchronously, unlike the links in the other tests.
        controller.navigateParsed("https://streamapp.example/discover/container/popularPlaylist", false, false)
        controller.navigateParsed("https://streamapp.example/playlistsByThemes/themeid/13", false, false)

        // takeIf yields null until both sheets are in, so awaitValue keeps polling; the cast fails
        // if either sheet holds another fragment type.
        val lists = awaitValue { sheets.takeIf { it.size == 2 } }.map { it.fragment as DiscoverMoreFragment }
        // Chosen by argument rather than by index, so the result doesn't depend on which lookup
        // finished first.
        val popular = lists.single { it.requireArguments().getString("THEME_ID") == null }
        assertEquals(ContainerConstants.POPULAR_PLAYLISTS.key, popular.requireArguments().getString("containerKey"))
        val theme = lists.single { it !== popular }.requireArguments()
        // The link carries only the id 13, so the name must have been supplied by the theme lookup
        // before the sheet was shown.
        assertEquals("13" to "Turkish", theme.getString("THEME_ID") to theme.getString("THEME_NAME"))
    }
}
