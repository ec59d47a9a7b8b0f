/*
 * Checks that a PrimarySearchViewModel made by its factory answers a submitted query with the
 * backend's audiobook matches. The test asks the backend for the same typed search and compares
 * the ids, in order, with the hits the view model shows.
 */
package com.sysabex.gncplay.view.fragment.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.search.SearchResultState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.search.primary.PrimarySearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * The audiobook categories' search (SearchTypedFragment's view model, as its factory builds it): the typed query
 * answers the stand-in catalogue's audiobooks that match it, in one list without category tabs.
 */
@RunWith(RobolectricTestRunner::class)
class AudiobookTypedSearchTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun typedQueryListsTheMatchingAudiobooks() {
        // create is called on the factory directly, so no ViewModelStore keeps this view model and
        // no screen is involved.
        val vm = PrimarySearchViewModel.createFactory(context, null, "").create(PrimarySearchViewModel::class.java)
        vm.submitSearch("lighthouse")

        // The wait idles the main looper in 100 ms steps; every events value other than TypedData
        // reads as null and keeps it waiting.
        val shown = await { (vm.events.value as? SearchResultState.TypedData)?.searchResultData }
        val expected = backend.api.service2.getTypedSearch("audiobook", "lighthouse", 1, 50).execute().body()!!.result
        // Pins the backend's answer to a single hit first, so a change in the backend's data fails
        // here rather than as a mismatch on the next line.
        assertEquals(listOf("701"), expected.map { it.id })
        assertEquals(expected.map { it.id }, shown.map { it.item.id })
    }

    private fun <T> await(read: () -> T?): T = ScreensBackend.awaitValue(Duration.ofMillis(100), read)
}
