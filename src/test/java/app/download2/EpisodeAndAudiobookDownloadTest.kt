package app.download2

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadService
import androidx.test.core.app.ApplicationProvider
import app.databinding.EpisodeDetailBinding
import app.download3.DownloadStateRepositoryImpl
import app.download3.DownloadStatus
import app.menu.cache.MenuCache
import app.moreoptions.MoreOptionsDialog
import app.moreoptions.MoreOptionsViewModel
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.google.gson.Gson
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.base.user.data.UserSettings
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.offlineDownload.FizyDownloadService
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookDetailViewModel
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookScreenState
import com.sysabex.gncplay.view.fragment.audiobook.main.AudiobookDetailFragment
import com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main.AudioBooksFragment
import com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main.AudioBooksViewModel
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastEpisodeFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.recycler
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import menu.storage.SharedPrefsMenuStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import user.UserProviderImpl

/**
 * Episode and audiobook downloads. The stand-in's listener holds a premium package (a test's own call,
 * BackendServer.givePackage). The episode page's download button (EpisodeDetailFragment -> PodcastDetailViewModel ->
 * PodcastRepositoryImpl.addPodcastMedia -> IOManager.bindPodcast) and the audiobook page's (AudioBookDetailViewModel ->
 * AudioBookRepositoryImpl.addMediaToAudioBook -> IOManager.addAudioBookChapters) hand the media to
 * FizyDownloadManager, which asks the app's download service (FizyDownloadService, media3) for their sound at the
 * stand-in; the test plays the system's part (starts the service with what the app sent it), the downloads run and
 * the pages follow them to the end. Removing (the button again, the pop-up's answer) removes the downloads; stopping
 * one under way (the podcast page's row) takes it back before it lands. The audiobook page's events show the page's
 * own pop-ups, and its "mark as completed" says which way the book was marked. The episode sheets' "add to my list"
 * and "go to podcast" add the episode to the listener's liked episodes and open its podcast.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeAndAudiobookDownloadTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var host: ActivityController<ScreenHostActivity>? = null
    private var service: ServiceController<FizyDownloadService>? = null
    private lateinit var downloads: FizyDownloadManager

    @Before
    fun start() {
        // The phone's storage is there, with room (IOManager's own checks before a download).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        // ... and online (media3's downloads wait for a validated connection).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val users = backend.signInAsTheApp(app, "episode-download")
        // What the locator makes: the media3 download manager IOManager drives (its downloads go to the stand-in).
        downloads = FizyDownloadManager(app, scope, QuietLogger)
        IOManager.init(app, QuietLogger, downloads, users)
        ShadowStatFs.registerStats(IOManager.getInstance().rootDirectory, 100_000, 50_000, 50_000)
        ScreensAppState.setUpPodcastPage(app)
    }

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        service?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scope.cancel()
        downloads.downloadManager.release()
        (FizyDownloadManager::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(downloads) as SimpleCache).release()
        DownloadService.clearDownloadManagerHelpers()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun episodePageDownloadsTheEpisodeAndRemovesIt() {
        backend.server.givePackage(1, "501")
        val page = EpisodeDetailFragment.getInstance(501L, "601")
        host().show(page)
        val binding = DataBindingUtil.getBinding<EpisodeDetailBinding>(page.requireView())!!
        awaitValue { page.requireView().takeIf { "How City Lights was written" in texts(it.also { layOut(it) }) } }

        binding.downloadButton.performClick()
        runTheDownloadService(1)
        // The button follows the download to its end (its ring full, its disc shown).
        awaitValue { binding.downloadButton.takeIf { ring(it) == 100f && it.findViewById<View>(R.id.progressBackground).visibility == View.VISIBLE } }
        assertTrue(downloads.isDownloaded("601"))
        val kept = downloads.downloadManager.downloadIndex.getDownload("601")!!
        assertTrue(kept.request.uri.toString(), kept.request.uri.toString().startsWith(backend.server.baseUrl) &&
            kept.request.uri.path!!.endsWith("media/episode/601.wav"))
        assertTrue(kept.bytesDownloaded > 0)
        // The podcast's downloaded episodes (the episode list's "downloaded" filter).
        assertEquals(listOf("601"), IOManager.getInstance().getPodcastEpisodes("501").map { it.id })
        // The app started again: its download states begin with the episode downloaded.
        assertEquals(DownloadStatus.Completed, DownloadStateRepositoryImpl(IOManager.getInstance()).getFlow("601").value.status)

        // Removing it: the button again (once its tap cooldown has passed) asks first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        binding.downloadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runTheDownloadService(1)
        awaitValue { Unit.takeIf { downloads.downloadManager.isIdle } }
        assertNull(downloads.downloadManager.downloadIndex.getDownload("601"))
        assertFalse(downloads.isDownloaded("601"))
        assertEquals(0f, ring(binding.downloadButton))
        assertEquals(View.GONE, binding.downloadButton.findViewById<View>(R.id.progressBackground).visibility)
        assertTrue(IOManager.getInstance().getPodcastEpisodes("501").isEmpty())
    }

    @Test
    fun podcastPageRowStopsADownloadUnderWay() {
        backend.server.givePackage(1, "501")
        val screen = PodcastDetailFragment.newInstance(501L)
        host().show(screen)
        val list = awaitValue {
            layOut(screen.requireView())
            screen.childFragmentManager.fragments.filterIsInstance<PodcastEpisodeFragment>().firstOrNull()?.view?.let { recycler(it) }
        }
        val row = awaitValue { layOut(list); (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "How City Lights was written" in texts(it) } }
        val button = row.findViewById<View>(R.id.episodeDownloadBtn)

        button.performClick()
        // Under way: the app asked its download service (the system has not started it yet).
        awaitValue { shadowOf(app).peekNextStartedService()?.takeIf { it.component?.className == FizyDownloadService::class.java.name } }
        val repository = DownloadStateRepositoryImpl.getRepository()
        assertEquals(DownloadStatus.InProgress, repository.getSnapshot("601").status)

        // The row's button again (once its tap cooldown has passed) stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        button.performClick()
        awaitValue { repository.getSnapshot("601").takeIf { it.status == DownloadStatus.NotStarted } }
        runTheDownloadService(2)
        awaitValue { Unit.takeIf { downloads.downloadManager.isIdle } }
        assertNull(downloads.downloadManager.downloadIndex.getDownload("601"))
        assertEquals(DownloadStatus.NotStarted, repository.getSnapshot("601").status)
        layOut(list)
        assertEquals(0f, ring(button))
        assertTrue(IOManager.getInstance().getPodcastEpisodes("501").isEmpty())
    }

    @Test
    fun audiobookPageDownloadsTheChaptersAndRemovesThem() {
        listenerHoldsAPremiumPackage()
        // Another book's page opened (its chapters are kept for their listening progress): not downloaded by that.
        val host = host()
        val other = AudiobookDetailFragment.getInstance(702L)
        host.show(other)
        awaitValue { bookPage(other).chapters.takeIf { it.isNotEmpty() } }
        assertNotNull(IOManager.getInstance().getAudioBook("702"))
        val page = AudiobookDetailFragment.getInstance(701L)
        host.show(page)
        val book = bookPage(page)
        awaitValue { book.chapters.takeIf { it.isNotEmpty() && book.screenState.value == AudioBookScreenState.ContentState } }

        tap(page, "audiobook.detail.download")
        runTheDownloadService(2)
        // The page's download follows its chapters' downloads to the end.
        awaitValue { book.downloadProgress.value.takeIf { it.status == DownloadStatus.Completed } }
        for (chapter in listOf("801", "802")) {
            assertTrue(chapter, downloads.isDownloaded(chapter))
            assertTrue(downloads.downloadManager.downloadIndex.getDownload(chapter)!!.request.uri.path!!.endsWith("media/chapter/$chapter.wav"))
        }
        // My Audiobooks marks the downloaded book offline, not the one only opened.
        assertEquals(listOf(701L), offlineBooks(host))

        // Removing it: the download button offers the remove pop-up, whose continue removes the chapters' files.
        tap(page, "audiobook.detail.download")
        confirmPopUp(app.getString(R.string.message_continue2))
        runTheDownloadService(2)
        awaitValue { Unit.takeIf { downloads.downloadManager.isIdle } }
        for (chapter in listOf("801", "802")) assertNull(chapter, downloads.downloadManager.downloadIndex.getDownload(chapter))
        awaitValue { book.downloadProgress.value.takeIf { it.status == DownloadStatus.NotStarted } }
        assertEquals(emptyList<Long>(), offlineBooks(host))
    }

    /**
     * The audiobook page's events: adding the book to My Audiobooks shows the toast with take-back (which
     * takes it out again, with its own toast); a download on mobile data with data saver on shows the data saver
     * pop-up, and with "offline only over Wi-Fi" the Wi-Fi pop-up (the download options' pop-up: the audiobook
     * download test).
     */
    @Test
    fun audiobookPageShowsItsPopUpsForItsEvents() {
        listenerHoldsAPremiumPackage()
        val page = AudiobookDetailFragment.getInstance(701L)
        host().show(page)
        val book = bookPage(page)
        awaitValue { book.chapters.takeIf { it.isNotEmpty() && book.screenState.value == AudioBookScreenState.ContentState } }

        tap(page, "audiobook.detail.like")
        val added = awaitValue { toast()?.takeIf { app.getString(R.string.audio_book_like_click_text) in it.second } }
        assertTrue(added.second.toString(), app.getString(R.string.toast_Action_takeBack) in added.second)
        assertTrue(liked())
        ComposeTexts.click(added.first, app.getString(R.string.toast_Action_takeBack))
        awaitValue { toast()?.takeIf { app.getString(R.string.audio_book_like_reclick_text) in it.second } }
        assertFalse(liked())

        // Not on Wi-Fi (Robolectric's network is mobile data), with the listener's data saver on (the settings' switch;
        // the preferences read the signed-in user and the menu, as App.onCreate joins them).
        val users = UserProviderImpl.getInstance()
        val prefs = app.getSharedPreferences("audiobook-page-prefs", Context.MODE_PRIVATE)
        val menu = backend.api.service.getApplicationMenu().execute().body()!!.result
        ScreensAppState.clearInstances(PreferenceStorage::class.java)
        PreferenceStorage.init(prefs, users, MenuCache(SharedPrefsMenuStore(prefs, Gson())).apply { saveMenu(menu) }, Gson())
        PreferenceStorage.getInstance().setAccountDataSaverEnabled(true, users.currentUserId())
        tap(page, "audiobook.detail.download")
        awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && shadowOf(it).message == app.getString(R.string.pop_up_data_saver_text) } }
            .cancel()
        // Data saver off, the listener's "offline only over Wi-Fi" on.
        PreferenceStorage.getInstance().setAccountDataSaverEnabled(false, users.currentUserId())
        PreferenceStorage.getInstance().setUserSettings(UserSettings(songOfflineForOnlyWifi = true))
        tap(page, "audiobook.detail.download")
        awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && shadowOf(it).message == app.getString(R.string.offline_warning_message_at_wifi) } }
    }

    /** The audiobook page's "mark as completed" and its take-back (its more-options sheet) each say what they did. */
    @Test
    fun audiobookPageSaysWhetherTheBookWasMarkedCompleted() {
        val page = AudiobookDetailFragment.getInstance(701L)
        host().show(page)
        val book = bookPage(page)
        awaitValue { book.chapters.takeIf { it.isNotEmpty() && book.screenState.value == AudioBookScreenState.ContentState } }

        tap(page, "audiobook.detail.options")
        chooseInSheet(page, MoreOptionsDialog.MARK_COMPLETED)
        awaitValue { toast()?.takeIf { app.getString(R.string.audiobook_marked_as_completed_msg) in it.second } }
        tap(page, "audiobook.detail.options")
        chooseInSheet(page, MoreOptionsDialog.MARK_COMPLETED)
        awaitValue { toast()?.takeIf { app.getString(R.string.audiobook_marked_as_uncompleted_msg) in it.second } }
    }

    /**
     * The episode page's more-options sheet adds the episode to the listener's list (their liked episodes) and goes to
     * its podcast; there, an episode row's sheet adds that episode to the list too.
     */
    @Test
    fun episodeSheetsAddTheEpisodeToMyListAndGoToItsPodcast() {
        val host = host()
        val page = EpisodeDetailFragment.getInstance(501L, "601")
        host.show(page)
        awaitValue { page.requireView().takeIf { "How City Lights was written" in texts(it.also { layOut(it) }) } }

        threeDot(page)
        chooseInSheet(page, MoreOptionsDialog.ADD_TO_MY_EPISODES)
        awaitValue { Unit.takeIf { episodeInMyList("601") } }
        threeDot(page)
        chooseInSheet(page, MoreOptionsDialog.GO_TO_PODCAST)
        val podcast = awaitValue { host.supportFragmentManager.fragments.filterIsInstance<PodcastDetailFragment>().lastOrNull() }
        assertEquals(501L, podcast.requireArguments().getLong("podcastId"))

        val rows = awaitValue {
            layOut(podcast.requireView())
            podcast.childFragmentManager.fragments.filterIsInstance<PodcastEpisodeFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        val episode = awaitValue { rows.podcastEpisodeAdapter?.episodes?.firstOrNull { it.id == "602" } }
        rows.onOptionsSelected(episode)
        chooseInSheet(rows, MoreOptionsDialog.ADD_TO_MY_EPISODES)
        awaitValue { Unit.takeIf { episodeInMyList("602") } }
    }

    /** Taps the option [action] of the more-options sheet [screen] shows. */
    private fun chooseInSheet(screen: Fragment, action: Int) {
        val sheet = awaitValue { screen.childFragmentManager.fragments.filterIsInstance<MoreOptionsDialog>().singleOrNull()?.takeIf { it.view != null } }
        val options = ViewModelProvider(sheet)[MoreOptionsViewModel::class.java]
        val item = (options.listMenuItems.value + options.bottomMenuItems.value).single { it.action == action }
        ComposeTexts.laidOut(sheet.requireView())
        ComposeTexts.click(sheet.requireView(), item.title)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The episode page's toolbar "more" button. */
    private fun threeDot(page: EpisodeDetailFragment) {
        page.toolbarOptions.menuItemListeners[R.id.action_three_dot]!!.get()!!.onMenuItemClick(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Whether the episode is in the listener's list (their liked episodes) at the stand-in. */
    private fun episodeInMyList(id: String): Boolean = backend.api.service.isEpisodeAvailableInMyPlaylist(id).execute().body()!!.result

    private fun host(): ScreenHostActivity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()

    /** The listener holds a premium package, and the app has fetched their capabilities (as its start does). */
    private fun listenerHoldsAPremiumPackage() {
        backend.server.givePackage(1, "501")
        runBlocking { CapabilityManager.instance.fetchCapability() }
        awaitValue { Unit.takeIf { CapabilityManager.instance.isOfflineAvailable() } }
    }

    /** The audiobook page's view model (the one the page made). */
    private fun bookPage(page: Fragment): AudioBookDetailViewModel = ViewModelProvider(page)[AudioBookDetailViewModel::class.java]

    /** Taps what the Compose page marks with [tag]. */
    private fun tap(page: Fragment, tag: String) {
        layOut(page.requireView())
        ComposeTexts.laidOut(page.requireView())
        ComposeTexts.clickTagged(page.requireView(), tag)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [answer] on the Compose pop-up the page shows. */
    private fun confirmPopUp(answer: String) {
        val popUp = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && answer in ComposeTexts.laidOut(it.window!!.decorView) } }
        ComposeTexts.click(popUp.window!!.decorView, answer)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The toast showing (its view and texts), if one is. */
    private fun toast(): Pair<View, List<String>>? =
        shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.let { it to ComposeTexts.laidOut(it) }

    /** Whether the book is in the listener's My Audiobooks at the stand-in. */
    private fun liked(): Boolean = backend.api.service2.getAudiobookDetailInfo(701).execute().body()!!.result.isLiked

    /** The books My Audiobooks (opened now) marks offline. */
    private fun offlineBooks(host: ScreenHostActivity): List<Long> {
        val myBooks = AudioBooksFragment.newInstance()
        host.show(myBooks)
        val ids = ViewModelProvider(myBooks)[AudioBooksViewModel::class.java].offlineIds.value.value
        host.supportFragmentManager.beginTransaction().remove(myBooks).commitNow()
        return ids
    }

    /** How far the download button's ring is filled (DownloadProgressButton.showProgress). */
    private fun ring(button: View): Float = button.findViewById<CircularProgressBar>(R.id.circularProgressBar).progress

    /**
     * The system's part: once the app has sent its download service [count] intents, the service is started (once) and
     * handed each of them, in order, as Android delivers them.
     */
    private fun runTheDownloadService(count: Int) {
        val sent = mutableListOf<Intent>()
        awaitValue {
            while (true) sent += shadowOf(app).nextStartedService ?: break
            sent.filter { it.component?.className == FizyDownloadService::class.java.name }.takeIf { it.size >= count }
        }.forEach { intent ->
            val running = service ?: Robolectric.buildService(FizyDownloadService::class.java, intent).create().also { service = it }
            running.withIntent(intent).startCommand(0, 1)
        }
    }
}
