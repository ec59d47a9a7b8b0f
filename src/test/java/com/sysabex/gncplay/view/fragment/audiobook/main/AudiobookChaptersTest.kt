package com.sysabex.gncplay.view.fragment.audiobook.main

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import com.google.gson.Gson
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.MediaPlayerStateManager
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The job "audiobook player (chapters ...)": the audiobook page's view model, as its factory builds it for
 * AudiobookDetailFragment, loads the book from the backend stand-in, then its chapters in order, and shows the page.
 */
@RunWith(RobolectricTestRunner::class)
class AudiobookChaptersTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        // What App.onCreate sets up: the locator (the signed-in user) and the offline library the chapters are kept in.
        ServiceLocator.initialize(context)
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("audiobook-page", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, QuietLogger, null, MemoryUserProvider())
    }

    @After
    fun stop() {
        scope.cancel()
        ScreensAppState.clearInstances(IOManager::class.java, UserProviderImpl::class.java)
        ScreensAppState.clear()
    }

    @Test
    fun bookPageShowsTheBookAndItsChaptersInOrder() {
        val focus = MediaPlayerStateManager(object : MediaPlayerStateManager.PlaybackListener { override fun play() {} })
        val vm = AudioBookDetailViewModel.create(701L, false, context, scope, focus).create(AudioBookDetailViewModel::class.java)

        ScreensBackend.awaitValue { vm.screenState.value.takeIf { it == AudioBookScreenState.ContentState } }
        assertEquals("The Lighthouse Keeper", vm.uiData.value.name)
        assertEquals(listOf(801L, 802L), vm.chapters.map { it.chapterId })
    }
}
