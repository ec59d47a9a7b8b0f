/*
 * Shows SearchFragment in VideoHostActivity on a device given a speech recognition service and the
 * RECORD_AUDIO permission, then drives the screen's view models directly. openListening fetches
 * the SearchViewModel the fragment made, calls onMicrophoneClick and waits for STARTED. The tests
 * then pass results or an error to the recogniser through ShadowSpeechRecognizer and check the
 * query, the results and the speech state. start must finish before a screen is shown. stop
 * destroys the activity and lets the main looper run before it resets the shadow, the app
 * instances and the database.
 */
package com.sysabex.gncplay.view.fragment.search

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.menu.cache.MemoryMenuStore
import app.search.SearchCategoryState
import app.search.SearchCategoryType
import com.google.gson.Gson
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.player.MusicService
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition.SpeechState
import androidx.fragment.app.Fragment
import com.sysabex.gncplay.view.fragment.search.primary.PrimarySearchViewModel
import com.sysabex.gncplay.view.fragment.search.primary.SearchFragment
import com.sysabex.gncplay.view.fragment.search.primary.SearchTypedFragment
import com.sysabex.gncplay.view.fragment.search.primary.SearchViewModel
import com.sysabex.gncplay.view.fragment.videos.VideoHostActivity
import com.sysabex.model.api.RetrofitAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSpeechRecognizer
import session.PrefsUserSession
import user.UserProviderImpl
import java.time.Duration

/**
 * The job "search by voice": the search screen (SearchFragment) on a device with a speech recogniser and the
 * microphone allowed creates its recogniser (FizySpeechRecognition); its microphone button starts listening, and the
 * words the recogniser hears (handed over through Robolectric's ShadowSpeechRecognizer) are searched as a typed query
 * is: the backend stand-in's matches by category. A recogniser error ends the listening without a search.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var host: ActivityController<VideoHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        AnalyticsWorld.start(context)
        // The user session is kept in private preferences named "voice", and IOManager is given
        // the resulting user provider.
        UserProviderImpl.init(PrefsUserSession(context.getSharedPreferences("voice", Context.MODE_PRIVATE), Gson()))
        IOManager.init(context, QuietLogger, null, UserProviderImpl.getInstance())
        RetrofitAPI.init(context, null, MemoryMenuStore(), backend.api, null)
        // A bind to MusicService from the screens is refused, so no player service is started.
        shadowOf(context as Application).declareComponentUnbindable(ComponentName(context, MusicService::class.java))
        // The device's speech recogniser (SpeechRecognizer.isRecognitionAvailable looks for it) and the microphone allowed.
        val recogniser = ComponentName("org.example.speech", "org.example.speech.Recogniser")
        shadowOf(context.packageManager).addServiceIfNotPresent(recogniser)
        // A query for recognition services matches this intent filter; adding the service without
        // the filter would leave it unfound.
        shadowOf(context.packageManager).addIntentFilterForService(recogniser, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        // Let the screen's last main-thread work (its composition's disposal) run before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Forgets the recogniser the shadow holds as latest, so getLatestSpeechRecognizer in the
        // next test cannot return this test's recogniser.
        ShadowSpeechRecognizer.reset()
        ScreensAppState.clearInstances(RetrofitAPI::class.java, IOManager::class.java, UserProviderImpl::class.java)
        // Closes the AppDb that the screens opened, if there is one, and nulls the static field
        // named instance so the next test opens a fresh database.
        AppDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDb?)?.close()
            it.set(null, null)
        }
        AnalyticsWorld.clear()
        ScreensAppState.clear()
    }

    @Test
    fun spokenWordsAreSearchedAsATypedQuery() {
        val vm = openListening()
        // Takes the recogniser the screen created most recently; the intent it was started with
        // must ask for speech recognition.
        val recogniser = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.lastRecognizerIntent.action)

        // Hands over "rust" as the only entry under RESULTS_RECOGNITION in the results bundle.
        recogniser.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("rust"))
        })

        val data = await { (vm.getUiStateFlow().value as? SearchCategoryState.CategoryData)?.searchResultData }
        // This is the backend's own answer for "rust", and only the song ids are compared against
        // it.
        val server = backend.api.service2.autoSearch("rust", false, 50, "default").execute().body()!!.result
        assertEquals("rust", vm.query)
        assertEquals(server.songs.map { it.id }, data.dataMap[SearchCategoryType.SONGS]!!.value.list.map { it.item.id })
        // Once results have been handled, the speech state is back to NONE.
        assertEquals(SpeechState.NONE, vm.searchState)
    }

    @Test
    fun recogniserErrorEndsListeningWithoutASearch() {
        val vm = openListening()

        // ERROR_NO_MATCH is the recogniser reporting that nothing it heard matched.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)

        await { vm.searchState.takeIf { it == SpeechState.NONE } }
        // The query stays empty, which shows that the error led to no search.
        assertEquals("", vm.query)
    }

    @Test
    fun recreatedScreensStillListen() {
        host = Robolectric.buildActivity(VideoHostActivity::class.java).setup()
        host!!.get().show(SearchFragment.newInstance()).show(SearchTypedFragment.newInstance())
        // The screen rotates: activity and screens are made anew, their view models are kept.
        host!!.recreate()
        val screens = host!!.get().supportFragmentManager
        // The screens are looked up by tag, with each class's name as its tag.
        val search = kept<SearchViewModel>(screens.findFragmentByTag(SearchFragment::class.java.name)!!)
        // Both view models kept through the recreate must still start listening: SearchViewModel
        // through onMicrophoneClick and PrimarySearchViewModel through toggleMicrophone.
        search.onMicrophoneClick()
        await { search.searchState.takeIf { it == SpeechState.STARTED } }
        val typed = kept<PrimarySearchViewModel>(screens.findFragmentByTag(SearchTypedFragment::class.java.name)!!)
        typed.toggleMicrophone()
        await { typed.currentSearchState.takeIf { it == SpeechState.STARTED } }
    }

    /**
     * Returns the view model already stored for the screen; the factory throws, so the call fails
     * if the screen never made a view model of type T.
     */
    private inline fun <reified T : ViewModel> kept(screen: Fragment): T = ViewModelProvider(screen, object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = error("the screen has no view model")
    })[T::class.java]

    /** The search screen, once the microphone button started its recogniser. */
    private fun openListening(): SearchViewModel {
        host = Robolectric.buildActivity(VideoHostActivity::class.java).setup()
        val screen = SearchFragment.newInstance()
        host!!.get().show(screen)
        // The screen's own view model (its factory is not asked again: the screen made it).
        val vm = ViewModelProvider(screen, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = error("the screen has no view model")
        })[SearchViewModel::class.java]
        // What the search bar's microphone button calls.
        vm.onMicrophoneClick()
        // Returns only once the recogniser has started, so that a test can hand it results
        // straight away.
        await { vm.searchState.takeIf { it == SpeechState.STARTED } }
        return vm
    }

    /**
     * Polls read while idling the main looper 100 ms at a time, until read gives a value.
     */
    private fun <T> await(read: () -> T?): T = ScreensBackend.awaitValue(Duration.ofMillis(100), read)
}
