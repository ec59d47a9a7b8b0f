package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.R
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.TimelineCache
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.discovery.mostpopular.SelectedForYouListFragment
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListFragment
import com.sysabex.gncplay.view.fragment.discovery.recentlylistened.RecentlyListenedFragment
import com.sysabex.gncplay.view.fragment.discovery.royaltyfree.RoyaltyFreeFragment
import com.sysabex.gncplay.view.fragment.discovery.specialforyou.SpecialForYouListFragment
import com.sysabex.gncplay.view.fragment.discovery.suggestionforyou.SuggestionForYouFragment
import com.sysabex.gncplay.view.fragment.discovery.timeline.main.TimelineFragment
import com.sysabex.gncplay.view.fragment.discovery.timeline.preview.TimelinePreviewFragment
import com.sysabex.gncplay.view.fragment.discovery.trendingartists.TrendingArtistFragment
import com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios.UserSpecialArtistRadiosFragment
import com.sysabex.gncplay.view.fragment.discovery.userspecialsongradios.UserSpecialSongRadiosFragment
import com.sysabex.gncplay.view.fragment.discovery.yourlikes.YourLikesFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.ListenEventV2
import com.sysabex.model.OfflineFeedV2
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import user.UserProviderImpl

/**
 * The old home's Compose sections (the fragments FizyDiscoveryMainFragment puts in its containers), each as
 * the home opens it (newInstance), with the stand-in's data: the section shows what its backend call gives (popular,
 * for-you, royalty-free and your-likes lists, the song and artist radios made for the user, the radios, what the user heard last, the
 * suggested and trending artists, the timeline), and a tapped item opens its page with the section's container; the
 * timeline preview shows the user's timeline's images and closes its dialog. (A
 * section's row composes the cards the window shows: the first two, the ones the tests look for.)
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["discovery.sections"])
class OldHomeSectionsTest {

    // Before the rule's ApiService builds its Retrofit (which fixes where answers are handed).
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "old-home-sections")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java, TimelineCache::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun popularListsSectionShowsTheContainersListsAndOpensOne() {
        val list = tapped<NewSongListDetailFragment>(SelectedForYouListFragment.newInstance(), "After Dark", "Morning Boost")
        assertEquals("p2", list.requireArguments().getString("pid"))
        assertEquals("populer_playlists_v2", list.requireArguments().getString("containerName"))
    }

    @Test
    fun forYouSectionShowsTheContainersListsAndOpensOne() {
        val list = tapped<NewSongListDetailFragment>(SpecialForYouListFragment.newInstance(), "Morning Boost", "After Dark")
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("foryou", list.requireArguments().getString("containerName"))
    }

    @Test
    fun royaltyFreeSectionShowsTheContainersListsAndOpensOne() {
        val list = tapped<NewSongListDetailFragment>(RoyaltyFreeFragment.newInstance(), "Morning Boost", "After Dark")
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("fizy_radio_playlist", list.requireArguments().getString("containerName"))
    }

    @Test
    fun yourLikesSectionShowsTheContainersListsAndOpensOne() {
        val list = tapped<NewSongListDetailFragment>(YourLikesFragment.create(), "After Dark", "Morning Boost")
        assertEquals("p2", list.requireArguments().getString("pid"))
        assertEquals("YourLikes", list.requireArguments().getString("containerName"))
    }

    @Test
    fun songRadiosSectionShowsTheRadiosOfTheLikedSongs() {
        // The stand-in's user likes Summer Ferry (1002, on Morning Boost) and Blue Room (1009, only on Jazz Corner).
        val list = tapped<NewSongListDetailFragment>(UserSpecialSongRadiosFragment.newInstance(), "Jazz Corner", "Morning Boost")
        assertEquals("p4", list.requireArguments().getString("pid"))
        assertEquals("songradiobylatestlistening", list.requireArguments().getString("containerName"))
    }

    @Test
    fun artistRadiosSectionShowsTheRadiosOfTheFollowedArtists() {
        // The stand-in's user follows Night Owl Trio (4), who sings on After Dark and Jazz Corner.
        val list = tapped<NewSongListDetailFragment>(UserSpecialArtistRadiosFragment.newInstance(), "After Dark", "Jazz Corner")
        assertEquals("p2", list.requireArguments().getString("pid"))
    }

    @Test
    fun radiosSectionShowsTheServedRadios() {
        shown(RadioListFragment.newInstance(), "Pop Radio", "Rock Radio")
    }

    @Test
    fun recentlyListenedSectionShowsTheHeardListAndOpensIt() {
        listenedTo("p1", "1001")
        val list = tapped<NewSongListDetailFragment>(RecentlyListenedFragment(), "Morning Boost")
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("latestlistenall", list.requireArguments().getString("containerName"))
    }

    @Test
    fun suggestionSectionShowsTheMostListenedArtistAndOpensIt() {
        // City Lights (1001) is Aurora Lane's.
        listenedTo("p1", "1001")
        val artist = tapped<ArtistMainFragment>(SuggestionForYouFragment(), "Aurora Lane")
        assertEquals("1", artist.requireArguments().getString(ArtistMainFragment.ARG_ARTIST_ID))
    }

    @Test
    fun trendingArtistsSectionShowsTheArtistsAndOpensOne() {
        val artist = tapped<ArtistMainFragment>(TrendingArtistFragment(), "Kuzey Ruzgari", "Mira Solen")
        assertEquals("6", artist.requireArguments().getString(ArtistMainFragment.ARG_ARTIST_ID))
    }

    @Test
    fun timelineSectionShowsTheTimelinesListsAndOpensOne() {
        val list = tapped<NewSongListDetailFragment>(TimelineFragment.newInstance(), "Morning Boost", "After Dark")
        assertEquals("p1", list.requireArguments().getString("pid"))
        assertEquals("timeline", list.requireArguments().getString("containerName"))
    }

    @Test
    fun timelinePreviewShowsTheTimelinesImagesAndClosesItsDialog() {
        listenedTo("p1", "1001")
        val timeline = backend.api.service.getTimeLine().execute().body()!!.result
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val dialog = PreviewDialog()
        dialog.show(host.supportFragmentManager, "preview")
        shadowOf(Looper.getMainLooper()).idle()
        val preview = dialog.childFragmentManager.fragments.single() as TimelinePreviewFragment

        val images = ScreensBackend.awaitValue { TimelineCache.getInstance().imageUrls.takeIf { it.isNotEmpty() } }
        // The timeline's artists', podcasts' and songs' covers, each once.
        val covers = timeline.mostListenArtists.orEmpty().map { it.artistImageUrl } +
            timeline.mostListenedPodcasts.orEmpty().map { it.podcastImageUrl } + timeline.mostListenSongs.orEmpty().map { it.albumImageUrl }
        assertEquals(covers.filter { it.isNotEmpty() }.distinct(), images)
        val button = app.getString(R.string.timeline_history_page_button_text)
        ScreensBackend.awaitValue { ComposeTexts.laidOut(preview.requireView()).takeIf { button in it } }

        val root = (preview.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        described(root.semanticsOwner.rootSemanticsNode, app.getString(R.string.close))!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.supportFragmentManager.findFragmentByTag("preview") == null)
    }

    /** The clickable node described as [description]. */
    private fun described(node: SemanticsNode, description: String): SemanticsNode? {
        node.children.forEach { child -> described(child, description)?.let { return it } }
        val shows = node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
        return node.takeIf { shows && SemanticsActions.OnClick in node.config }
    }

    /** A dialog holding the timeline preview, as the preview expects its parent to be. */
    class PreviewDialog : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply { id = R.id.container }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            childFragmentManager.beginTransaction().add(R.id.container, TimelinePreviewFragment.newInstance("timelinehistory")).commitNow()
        }
    }

    /** What the app reports after playing a song of a list (FeedOfflineRepository). */
    private fun listenedTo(list: String, song: String) {
        val users = UserProviderImpl.getInstance()
        val feed = OfflineFeedV2(users.getUserId(), listenEvents = listOf(ListenEventV2(eventOriginId = list, songId = song, time = "2026-12-15 10:00:00")))
        assertTrue(backend.api.service.feedOfflineV2(feed).execute().isSuccessful)
    }

    /** Opens the section in the host and waits until it shows all of [names]; returns the host. */
    private fun shown(section: Fragment, vararg names: String): ScreenHostActivity {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        host.show(section)
        ScreensBackend.awaitValue { ComposeTexts.laidOut(section.requireView()).takeIf { it.containsAll(names.toList()) } }
        return host
    }

    /** Opens the section, taps the first of [names] and returns the page it opened (the host tags it by class). */
    private inline fun <reified T : Fragment> tapped(section: Fragment, vararg names: String): T {
        val host = shown(section, *names)
        ComposeTexts.click(section.requireView(), names.first())
        shadowOf(Looper.getMainLooper()).idle()
        val opened = host.supportFragmentManager.findFragmentByTag(T::class.java.name)
        assertTrue(host.supportFragmentManager.fragments.toString(), opened is T)
        return opened as T
    }
}
