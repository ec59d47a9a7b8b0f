package com.sysabex.gncplay.view.fragment.screens

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.robolectric.util.ReflectionHelpers
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheApiResponseRepository
import app.cache4.CacheManager
import app.media2.MediaListServiceImpl
import app.playlists.StringResolver
import app.repository.UserSegmentationCacheKeyProvider
import app.toast.ToastLogSink
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.playRadioList
import com.sysabex.model.Radio
import com.sysabex.model.util.ModelUtils
import container.fetch.RadioContainerSource
import logging2.LoggerHolder
import app.repository.PagedParams
import com.sysabex.api.getData
import com.sysabex.model.api.ContainerConstants
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The job "radio": the radio list screen's source (the one RadioListViewModel's factory builds: the locator's
 * container use case over the API and the response cache, asked for the first page of the radio container as the
 * view model asks) gives the radios the backend stand-in serves, and a tapped radio plays within that list:
 * playRadioList (RadioListAllFragment's click) hands it to the main screen, whose playRadio makes the list the player's queue.
 */
@RunWith(RobolectricTestRunner::class)
class RadioListPlaysTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDb

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        db = Room.inMemoryDatabaseBuilder(app, AppDb::class.java).allowMainThreadQueries().build()
    }

    @After
    fun stop() {
        QueueManager.clearQueues()
        db.close()
        ScreensAppState.clear()
    }

    @Test
    fun radioListOpensWithTheServedRadiosAndATappedOnePlaysInTheList() {
        val users = MemoryUserProvider()
        val containers = MediaListServiceImpl(
            backend.api, ToastLogSink(), StringResolver(app), CacheManager.getInstance(), LoggerHolder.logger, 3,
            UserSegmentationCacheKeyProvider(users),
        )
        val source = RadioContainerSource(containers, CacheApiResponseRepository(users, ModelUtils.getGson(), db.getShowDao()))

        // What RadioListViewModel.loadRadios asks of it: the first page of the radio container; the last answer is the served list.
        val radios = runBlocking {
            source(PagedParams(ContainerConstants.TOPIA_RADIO.key, page = 1, limit = 50)).toList()
        }.last().getData()!!
        assertEquals(listOf("Pop Radio", "Rock Radio", "Late Jazz"), radios.map { it.name })

        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        // The player sheet that playRadio opens (MainActivity's onCreate makes it; the activity here is not created).
        ReflectionHelpers.setField(main, "bottomSheetBehavior", BottomSheetBehavior<View>())
        playRadioList(main, radios[1], radios)
        assertEquals(radios.map { it.id }, QueueManager.getPlayingQueueOrEmpty().map { it.description.mediaId })
    }
}
