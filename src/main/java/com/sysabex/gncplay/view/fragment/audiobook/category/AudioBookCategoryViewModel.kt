/*
 * Holds a paged list of audiobooks for one category or genre and filters it by a typed or spoken
 * query. loadCategory resets to page 1 and replaces the list through reloadPage. loadNextPage then
 * appends later pages through appendPage, but only while the last page was full and no append is
 * running. results pairs the query with the list, and debouncedQuery reports queries that settle
 * with no match. A speech recognizer, when one is given, reports its state and recognized text
 * through the listener methods, which write into the Compose state that results reads.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audiobook.AudiobookGenreTagParams
import app.audiobook.AudiobookGenreTagUseCase
import app.filter.FilterType.CATEGORY
import app.filter.FilterType.GENRE
import app.compose.toolbar.ContentItem
import app.compose.toolbar.audioBookItems
import app.usecase.Result
import app.media4.AudioInputType
import app.repository.AudioBookRepositoryImpl
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition.SpeechState
import com.sysabex.model.AudioBook
import app.media2.AudioBookListUseCase
import app.media2.PageParams
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import uievent.EventViewModel

@OptIn(FlowPreview::class)
class AudioBookCategoryViewModel(
    private val getAudiobookCategoryUseCase: AudioBookListUseCase,
    private val audiobookGenreTagUseCase: AudiobookGenreTagUseCase,
    private var searchView: FizySpeechRecognition?
) : EventViewModel(), FizySpeechRecognition.SearchStateListener {

    /**
     * Set after each successful load. It is true when the page held exactly pageSize items, which
     * is taken to mean more may follow: 10 items gives true, 7 gives false and stops paging.
     */
    private var lastPageFull: Boolean = false

    /**
     * Keeps loadNextPage from starting overlapping appends. Both load paths clear it, on success
     * and on failure alike.
     */
    private var isLoading: Boolean = false

    private var loadJob: Job? = null

    /**
     * Starts true. reloadPage clears it on both success and failure, while appendPage clears it
     * only on failure.
     */
    private val _loadingState = MutableStateFlow(true)

    val loadingState: StateFlow<Boolean> = _loadingState

    private val _items = MutableStateFlow<List<ContentItem<AudioBook>>>(listOf())

    private val items: StateFlow<List<ContentItem<AudioBook>>> = _items

    val pageSize = 10

    var categoryId: String = ""
        private set

    var pageNumber = 0
        private set

    private var categoryType: Int = -1

    var searchState: SpeechState by mutableStateOf(SpeechState.NONE)

    var searchQuery: String by mutableStateOf("")

    private var inputSource: AudioInputType = AudioInputType.NONE

    /**
     * Recomputes whenever searchQuery, read as Compose state through snapshotFlow, or the item
     * list changes.
     */
    val results: StateFlow<List<ContentItem<AudioBook>>> = snapshotFlow { searchQuery }
        .combine(items) { query, items ->
            return@combine if (query.isNotEmpty()) {
                // Matches on contentId or imageUrl, ignoring case, so the query "abc" keeps an
                // item whose contentId is "xAbCy".
                items.filter { item -> item.contentId.contains(other = query, ignoreCase = true) || item.imageUrl.contains(other = query, ignoreCase = true) }
            } else {
                items
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = listOf()
        )

    // Collected eagerly so that every non-empty query without results is reported once.
    private val debouncedQuery = snapshotFlow { searchQuery }
        .debounce(500L)
        .combine(results) { query: String, result: List<ContentItem<AudioBook>> ->
            return@combine query.takeIf { it.isNotEmpty() && result.isEmpty() }
        }
        .filterNotNull()
        .distinctUntilChanged()
        .onEach { query -> AnalyticsManagerV1.sendAudioBookNotFoundEvent(searchText = query, screenName = "categoryDetailPage") }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ""
        )

    /**
     * Without a recognizer, voice search is marked NOT_AVAILABLE. Otherwise this object registers
     * so that the recognizer's callbacks reach it.
     */
    init {
        if (searchView == null) {
            searchState = SpeechState.NOT_AVAILABLE
        }
        searchView?.setSearchStateListener(listener = this)
    }

    /**
     * Fetches the page at pageNumber and appends it to the current list. The job is kept so that a
     * later loadNextPage can cancel it.
     */
    private fun appendPage(categoryType: Int) {
        loadJob =
            viewModelScope.launch {
                val response = when (categoryType) {
                    CATEGORY.value -> getAudiobookCategoryUseCase
                        .invoke(PageParams(key = categoryId, page = pageNumber, limit = pageSize))
                    // Genre ids must be numeric, because toLong throws on any other string.
                    GENRE.value -> audiobookGenreTagUseCase
                        .invoke(AudiobookGenreTagParams(key = "genre", id = categoryId.toLong(), page = pageNumber, limit = pageSize))
                    else -> Result.Failure(throwable = Exception("Invalid category type"))
                }
                if (response is Result.Success) {
                    setLastPageFull(lastPageFull = response.data.size == pageSize)
                    isLoading = false
                    // Builds a new list instead of mutating the old one, because a StateFlow does
                    // not emit a value equal to its current one.
                    val newList = _items.value.toMutableList()
                    newList.addAll(audioBookItems(response.data))
                    _items.tryEmit(value = newList)
                } else {
                    // The failed page is requested again by the next loadNextPage.
                    pageNumber--
                    _loadingState.tryEmit(value = false)
                    isLoading = false
                }
            }
    }

    /**
     * Replaces the whole list with page pageNumber. This job is not stored in loadJob.
     */
    private fun reloadPage(categoryType: Int) {
        viewModelScope.launch {
            val response = when (categoryType) {
                CATEGORY.value -> getAudiobookCategoryUseCase
                    .invoke(PageParams(key = categoryId, page = pageNumber, limit = pageSize))
                GENRE.value -> audiobookGenreTagUseCase
                    .invoke(AudiobookGenreTagParams(key = "genre", id = categoryId.toLong(), page = pageNumber, limit = pageSize))
                else -> Result.Failure(throwable = Exception("Invalid category type"))
            }
            if (response is Result.Success) {
                setLastPageFull(lastPageFull = response.data.size == pageSize)
                isLoading = false
                _items.tryEmit(value = audioBookItems(response.data))
                _loadingState.tryEmit(value = false)
            } else {
                _loadingState.tryEmit(value = false)
                isLoading = false
            }
        }
    }

    fun loadCategory(categoryId: String, categoryType: Int) {
        _loadingState.tryEmit(value = true)
        this.categoryId = categoryId
        this.categoryType = categoryType
        // Paging starts at 1, so the first loadNextPage after this requests page 2.
        pageNumber = 1
        reloadPage(categoryType)
    }

    /**
     * Does nothing if the last page came back short or an append is still running. Otherwise it
     * advances pageNumber and appends that page.
     */
    fun loadNextPage() {
        if (!lastPageFull)
            return
        if (isLoading)
            return
        isLoading = true
        loadJob?.cancel()
        pageNumber++
        appendPage(categoryType = categoryType)
    }

    /**
     * Typed input. It clears the microphone source before results re-filters on the new query.
     */
    fun submitSearch(key: String) {
        inputSource = AudioInputType.NONE
        searchQuery = key
    }

    fun setLastPageFull(lastPageFull: Boolean) {
        this.lastPageFull = lastPageFull
    }

    /**
     * Acts as a toggle: it stops listening while a session is STARTED and otherwise starts one.
     * The microphone analytics event is sent only on start.
     */
    fun onMicrophoneClick() {
        if (searchState == SpeechState.STARTED) {
            searchView?.stopListening()
        } else {
            AnalyticsManagerV1.sendMicrophoneClickedEvent()
            searchView?.startListening()
        }
    }

    fun stopListening() {
        searchView?.stopListening()
    }

    /**
     * Spoken text replaces the query, exactly as typed text does, but the input is tagged as
     * MICROPHONE.
     */
    override fun onSpeechResult(result: String) {
        inputSource = AudioInputType.MICROPHONE
        searchQuery = result
    }

    override fun onSearchStateChanged(state: SpeechState) {
        searchState = state
    }

    companion object {

        /**
         * Each view model built by this factory gets two fresh AudioBookRepositoryImpl instances,
         * one for each use case.
         */
        fun createFactory(searchView: FizySpeechRecognition?): ViewModelProvider.Factory {
            return ViewModelFactory(searchView)
        }

        private class ViewModelFactory(private val searchView: FizySpeechRecognition?) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AudioBookCategoryViewModel(
                    getAudiobookCategoryUseCase = AudioBookListUseCase(audioBookRepository = AudioBookRepositoryImpl()),
                    audiobookGenreTagUseCase = AudiobookGenreTagUseCase(audiobookRepository = AudioBookRepositoryImpl()),
                    searchView = searchView
                ) as T
            }
        }
    }
}
