package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseRepository
import app.cache4.CacheManager
import app.extensions.isFakeRadio
import app.media2.MediaListServiceImpl
import app.playlists.StringResolver
import app.repository.UserSegmentationCacheKeyProvider
import app.toast.ToastLogSink
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.playRadioList
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListViewModel
import com.sysabex.model.Radio
import com.sysabex.model.util.ModelUtils
import container.fetch.RadioContainerSource
import logging2.LoggerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Issue 10/11, job "radio": the radio list screen (RadioListAllFragment's view model, on the radio source its factory
 * builds: the locator's container use case over the API and the response cache) opens with the radios the backend
 * stand-in serves, and a tapped radio plays within that list: playRadioList hands it to the main screen, whose
 * playRadio makes the list the player's queue.
 */
@RunWith(RobolectricTestRunner::class)
class RadioListPlaysTest {

    @get:Rule
    val state = TemporaryFolder()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend
    private lateinit var db: AppDb

    @Before
    fun start() {
        backend = ScreensBackend(app, state.root.toPath())
        ScreensAppState.setUp(app)
        db = Room.inMemoryDatabaseBuilder(app, AppDb::class.java).allowMainThreadQueries().build()
    }

    @After
    fun stop() {
        QueueManager.clearQueues()
        db.close()
        backend.stop()
        ScreensAppState.clear()
    }

    @Test
    fun radioListOpensWithTheServedRadiosAndATappedOnePlaysInTheList() {
        val users = MemoryUserProvider()
        val containers = MediaListServiceImpl(
            backend.api, ToastLogSink(), StringResolver(app), CacheManager.getInstance(), LoggerHolder.logger, 3,
            UserSegmentationCacheKeyProvider(users),
        )
        val viewModel = RadioListViewModel(
            RadioContainerSource(containers, CacheApiResponseRepository(users, ModelUtils.getGson(), db.getShowDao())),
        )

        // The list starts with placeholders and then shows the served radios.
        val radios = ScreensBackend.awaitValue {
            viewModel.radios.value.map { it.item as Radio }.takeIf { list -> list.none { it.isFakeRadio() } }
        }
        assertEquals(listOf("Pop Radio", "Rock Radio", "Late Jazz"), radios.map { it.name })

        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        playRadioList(main, radios[1], radios)
        assertEquals(radios.map { it.id }, QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId })
    }
}
