package com.sysabex.gncplay.view.fragment.archive

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.moreoptions.MoreOptionsDialog
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.databinding.FragmentArchiveDownloadHistoryBinding
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.layOut
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.texts
import com.sysabex.model.api.RetrofitAPI
import databinding.FragmentArchiveDownloadedSongsBinding
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
 * The downloads page (ArchiveDownloadedFragment) lists the songs the app holds downloaded, with the download
 * history link under them, and a song plays in the downloads' queue; the download history (ArchiveDownloadedHistoryFragment)
 * lists the songs the backend stand-in keeps in the user's download history, and a song's options open for it.
 */
// A sandbox of its own (instrumentedPackages), so that Retrofit answers on the main thread as on Android.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.sysabex.gncplay.view.fragment.archive.pages"])
class ArchiveScreensTest {

    /**
     * The init block runs before the backend property below is initialised, so the rule's Retrofit
     * is built after main-thread answering is switched on.
     */
    init {
        ScreensBackend.answerOnTheMainThread()
    }

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Stays null when a test never calls host(); the safe calls in stop() then skip the teardown.
     */
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        // The store saves at once (as the app's IO scheduler would, later).
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        val users = backend.signInAsTheApp(app, "archive-screens")
        IOManager.init(app, ScreensBackend.QuietLogger, null, users)
        ScreensAppState.setUpPodcastPage(app)
    }

    @After
    fun stop() {
        // The activity and its fragments are taken down before the singletons they were set up
        // with are cleared.
        controller?.pause()?.stop()?.destroy()
        QueueManager.clearQueues()
        UserProviderImpl.getInstance().clearUser()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
        // Removes the trampoline IO handler so later tests get RxJava's usual schedulers.
        RxJavaPlugins.reset()
    }

    @Test
    fun downloadsPageListsTheDownloadedSongsAndASongPlaysInTheirQueue() {
        // A song the app downloaded (what a finished single-song download records).
        val song = backend.api.service.getSongInfo("1001").execute().body()!!.result
        IOManager.getInstance().addMediaToDownloads(song)

        val page = ArchiveDownloadedFragment()
        host().show(page)
        val binding = DataBindingUtil.getBinding<FragmentArchiveDownloadedSongsBinding>(page.requireView())!!
        val row = firstRow(binding.recyclerView, song.name)
        // On failure, the message lists the footer's texts.
        assertTrue(texts(binding.footerContainer).toString(), app.getString(R.string.title_my_download_history) in texts(binding.footerContainer))

        row.performClick()
        // Runs the work the click posted to the main looper before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The queue must hold exactly the one downloaded song, matched by media id.
        assertEquals(listOf(song.id), QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId })
    }

    @Test
    fun downloadHistoryListsTheUsersDownloadedSongsAndASongsOptionsOpen() {
        val history = backend.api.service.getDownloadedSongs(1, 50, false).execute().body()!!.result
        assertEquals(listOf("1003", "1005"), history.map { it.id })

        val page = ArchiveDownloadedHistoryFragment()
        host().show(page)
        val list = DataBindingUtil.getBinding<FragmentArchiveDownloadHistoryBinding>(page.requireView())!!.recyclerView
        // Waits until the adapter holds the whole history (2 items), not just part of it.
        ScreensBackend.awaitValue { list.adapter?.itemCount?.takeIf { it == history.size } }
        firstRow(list, history[0].name).findViewById<View>(R.id.ivRightOperation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails when the tap opened no options dialog or more than one.
        val sheet = page.childFragmentManager.fragments.filterIsInstance<MoreOptionsDialog>().single()
        assertEquals(history[0].id, sheet.moreOptionsData!!.media!!.id)
    }

    private fun host(): ScreenHostActivity =
        Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()

    /**
     * Retries until it succeeds: each pass lays the list out and returns the row at position 0
     * only once its texts include name; a null result keeps waiting.
     */
    private fun firstRow(list: RecyclerView, name: String): View = ScreensBackend.awaitValue {
        layOut(list, exactly = false)
        list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { name in texts(it) }
    }
}
