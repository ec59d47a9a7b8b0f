package com.sysabex.gncplay.view.fragment.search

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.search.SearchResultState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.search.primary.PrimarySearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The audiobook categories' search (SearchTypedFragment's view model, as its factory builds it): the typed query
 * answers the stand-in catalogue's audiobooks that match it, in one list without category tabs.
 */
@RunWith(RobolectricTestRunner::class)
class AudiobookTypedSearchTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ScreensBackend

    @Before
    fun start() {
        backend = ScreensBackend(context, state.root.toPath())
    }

    @After
    fun stop() {
        backend.stop()
    }

    @Test
    fun typedQueryListsTheMatchingAudiobooks() {
        val vm = PrimarySearchViewModel.createFactory(context, null, "").create(PrimarySearchViewModel::class.java)
        vm.submitSearch("lighthouse")

        val shown = await { (vm.events.value as? SearchResultState.TypedData)?.searchResultData }
        val expected = backend.api.service2.getTypedSearch("audiobook", "lighthouse", 1, 50).execute().body()!!.result
        assertEquals(listOf("701"), expected.map { it.id })
        assertEquals(expected.map { it.id }, shown.map { it.item.id })
    }

    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "no value within 10 s" }
            Thread.sleep(20)
        }
    }
}
