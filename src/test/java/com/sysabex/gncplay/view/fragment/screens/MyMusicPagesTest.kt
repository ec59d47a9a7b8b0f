package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.databinding.AppBarBinding
import app.databinding.SearchListBinding
import app.databinding.SearchScreenBinding
import app.databinding.TabbedListBinding
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.mymusic.MyMusicFragment
import com.sysabex.gncplay.view.fragment.mymusic.albums.AlbumsFragment
import com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main.AudioBooksFragment
import com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main.AudioBooksViewModel
import com.sysabex.gncplay.view.fragment.mymusic.base.CreateAndUpdateMediaPlayListFragment
import com.sysabex.gncplay.view.fragment.mymusic.episodes.EpisodePlayListsFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment
import com.sysabex.gncplay.view.fragment.mymusic.podcasts.PodcastsFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.click
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.textViews
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment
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
import user.UserProviderImpl

/**
 * My Music's pages: each opens with the user's items of its kind on the backend stand-in (followed
 * podcasts, saved episodes, audiobooks, song lists, video lists, saved albums), and a row's tap or the create button
 * does what the page's handler says.
 */
@RunWith(RobolectricTestRunner::class)
class MyMusicPagesTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<ScreenHostActivity>? = null
    private var resourcesSetHere = false

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the signed-in user, the API with the menu, the offline library, what the podcast
        // page reads (the audiobook page reads its database and response cache too).
        val users = backend.signInAsTheApp(app, "my-music-pages")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
        // The app's string resolver (the video lists' screen name) and App, whose resource names the song lists'
        // empty state reads the menu's offline message by (in the app App is always there).
        resourcesSetHere = instance(ResourceProviderImpl::class.java).get(null) == null
        ResourceProviderImpl.init(app)
        appInstance.set(null, App())
    }

    @After
    fun stop() {
        // Destroying the host disposes the screens (their app-wide broadcast receivers go with them).
        controller?.pause()?.stop()?.destroy()
        appInstance.set(null, null)
        if (resourcesSetHere) instance(ResourceProviderImpl::class.java).set(null, null)
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun podcastsRowListsTheFollowedPodcastsAndAPodcastOpensItsPage() {
        assertTrue(backend.api.service.likePodcast("501").execute().body()!!.result)
        val followed = backend.api.service.getLikedPodcasts(1, Int.MAX_VALUE).execute().body()!!.result

        val host = openMyMusicRow(app.getString(R.string.mymusic_title_podcast))
        val page = host.supportFragmentManager.fragments.filterIsInstance<PodcastsFragment>().single()
        val row = firstRow(page.binding.rvPodcasts, followed.size) { followed[0].name in it }

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = host.supportFragmentManager.findFragmentByTag(PodcastDetailFragment::class.java.name)
        assertTrue(host.supportFragmentManager.fragments.toString(), opened is PodcastDetailFragment)
        assertEquals(followed[0].id, opened!!.requireArguments().getLong("podcastId"))
    }

    @Test
    fun episodesRowListsTheSavedEpisodesAndAnEpisodeOpensItsPage() {
        assertTrue(backend.api.service.likeEpisode("601").execute().body()!!.result)
        val saved = backend.api.service.getLikedEpisodes(1, Int.MAX_VALUE).execute().body()!!.result

        val host = openMyMusicRow(app.getString(R.string.mymusic_title_episode))
        val page = host.supportFragmentManager.fragments.filterIsInstance<EpisodePlayListsFragment>().single()
        val row = firstRow(page.binding.recyclerView, saved.size) { saved[0].name in it }

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = host.supportFragmentManager.fragments.filterIsInstance<EpisodeDetailFragment>().single()
        assertEquals(501L, opened.requireArguments().getLong("podcastId"))
        assertEquals("601", opened.requireArguments().getString("episodeId"))
    }

    @Test
    fun audiobooksRowListsTheUsersBooksAndABookOpensItsPage() {
        assertTrue(backend.api.service2.likeAudioBook(701).execute().body()!!.result)
        val book = backend.api.service2.getAudiobookDetailInfo(701).execute().body()!!.result

        val host = openMyMusicRow(app.getString(R.string.audio_book))
        val page = host.supportFragmentManager.fragments.filterIsInstance<AudioBooksFragment>().single()
        // The page's list, as its view model holds it once the stand-in answered.
        val books = ViewModelProvider(page)[AudioBooksViewModel::class.java].sections
        ScreensBackend.awaitValue { books.value.takeIf { list -> list.any { it.item == book } } }
        // Under Robolectric, after earlier tests of the JVM, a Compose window here gets no frames (not traced), so the
        // page draws the list when its view is made again (as when the user comes back to it); the test lays it out
        // and runs Compose's layout pass, where the rows are made, as the Compose test rule does.
        host.supportFragmentManager.beginTransaction().detach(page).commitNow()
        host.supportFragmentManager.beginTransaction().attach(page).commitNow()
        layOut(page.requireView())
        ((page.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        assertTrue(ComposeTexts.of(page.requireView()).toString(), book.name in ComposeTexts.of(page.requireView()))

        ComposeTexts.click(page.requireView(), book.name)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = host.supportFragmentManager.findFragmentByTag(AudiobookDetailFragment::class.java.name)
        assertTrue(host.supportFragmentManager.fragments.toString(), opened is AudiobookDetailFragment)
        assertEquals(701L, opened!!.requireArguments().getLong("audiobookId"))
    }

    @Test
    fun songListsRowListsTheUsersListsAndTheCreateButtonOpensTheCreateScreen() {
        val lists = backend.api.service.getPlaylist().execute().body()!!.result

        val host = openMyMusicRow(app.getString(R.string.song_lists))
        val page = host.supportFragmentManager.fragments.filterIsInstance<MyListSongsFragment>().single()
        val binding = DataBindingUtil.getBinding<SearchScreenBinding>(page.requireView())!!
        firstRow(binding.recyclerView, lists.size) { lists[0].name in it }
        // Online, the offline notice stays hidden (it read a visibility no list model sets, and lay over the first row).
        val offline = binding.searchState!!.getMenuDescription(app)
        assertTrue(textViews(page.requireView()).none { it.isShown && it.text.toString() == offline })

        binding.fabCreateList.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.supportFragmentManager.fragments.toString(),
            host.supportFragmentManager.fragments.any { it is CreateAndUpdateMediaPlayListFragment })
    }

    @Test
    fun videoListsRowListsTheUsersListsAndAListOpensItsPage() {
        assertTrue(backend.api.service2.videoPlaylistFollow("vp1").execute().body()!!.result)
        val lists = backend.api.service.getVideoPlaylist().execute().body()!!.result

        val host = openMyMusicRow(app.getString(R.string.video_lists))
        val page = host.supportFragmentManager.fragments.filterIsInstance<MyListVideoFragment>().single()
        val list = DataBindingUtil.getBinding<AppBarBinding>(page.requireView())!!.recyclerView
        val row = firstRow(list, lists.size) { lists[0].name in it }

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = host.supportFragmentManager.fragments.filterIsInstance<NewVideoListDetailFragment>().singleOrNull()
        assertEquals(lists[0].id, opened?.requireArguments()?.getString("pid"))
    }

    @Test
    fun albumsRowListsTheSavedAlbumsWithoutTheEmptyMessage() {
        assertTrue(backend.api.service.albumLike("101").execute().body()!!.result)
        val saved = backend.api.service.userLikedAlbums(1, Int.MAX_VALUE).execute().body()!!.result

        val host = openMyMusicRow(app.getString(R.string.my_albums))
        val page = host.supportFragmentManager.fragments.filterIsInstance<AlbumsFragment>().single()
        firstRow(DataBindingUtil.getBinding<SearchListBinding>(page.requireView())!!.recyclerView, saved.size) { saved[0].name in it }
        // The empty state shows by the album list's own emptyVisibility3 (it read a visibility no album model sets).
        val empty = app.getString(R.string.no_liked_album)
        assertTrue(textViews(page.requireView()).none { it.isShown && it.text.toString() == empty })
    }

    /** A host for the screens; its root is the layout BaseActivity applies a screen's toolbar options to (as MainActivity's). */
    private fun host(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
            .also { it.setRootLayout(CoordinatorLayout(it)) }

    /** Opens My Music in a host and taps the row showing [title], as a finger would. */
    private fun openMyMusicRow(title: String): ScreenHostActivity {
        val host = host()
        val screen = MyMusicFragment.newInstance()
        host.show(screen)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = DataBindingUtil.getBinding<TabbedListBinding>(screen.requireView())!!.recyclerView
        layOut(rows)
        click(rows, title)
        return host
    }

    /**
     * Waits until the list holds [count] rows (the last list the page is given: a cached one may come first) and its
     * first row shows what [shows] looks for; returns that row.
     */
    private fun firstRow(list: RecyclerView, count: Int, shows: (List<String>) -> Boolean): View = ScreensBackend.awaitValue {
        layOut(list)
        list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { list.adapter!!.itemCount == count && shows(texts(it)) }
    }

    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }

    private fun instance(type: Class<*>) = type.getDeclaredField("instance").apply { isAccessible = true }
}
