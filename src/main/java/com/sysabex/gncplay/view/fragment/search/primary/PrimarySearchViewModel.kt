/*
 * Backs a search screen for audiobooks. Typed or spoken queries start a delayed first-page search,
 * and results reach the UI through the events StateFlow. loadMore appends further pages of 50
 * items. The speech recognizer is optional: when present, it reports state changes and recognized
 * text back through the listener callbacks. pageState holds the query, the accumulated list and
 * the paging flags that search writes and loadNextPage reads and extends.
 */
package com.sysabex.gncplay.view.fragment.search.primary

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.fastSearchItems
import app.media2.TypedSearchUseCase
import app.media4.AudioInputType
import app.playlists.StringResolver
import app.repository.SearchRepository2
import app.search.SearchCategoryResultData
import app.search.SearchResultState
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.FastSearch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.usecase.Result
import com.sysabex.gncplay.util.ResourceProvider
import uievent.EventViewModel

class PrimarySearchViewModel(
    private val resourceProvider: ResourceProvider,
    var view: FizySpeechRecognition?,
    private val searchTypedUseCase: TypedSearchUseCase,
    searchQuery: String
) : EventViewModel(), FizySpeechRecognition.SearchStateListener {


    /**
     * A new search cancels searchJob; loadMoreJob is cancelled by a new search and replaced by
     * each page load.
     */
    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null

    private val searchState = mutableStateOf(FizySpeechRecognition.SpeechState.NONE)
    private val queryState = mutableStateOf("")

    val query get() = queryState.value

    val currentSearchState get() = searchState.value

    /**
     * Trimmed text of the last query launched, so that repeated submissions of the same text are
     * skipped.
     */
    private var lastQuery = ""

    var searchSource = AudioInputType.NONE
        private set

    private val eventFlow2 = MutableStateFlow<SearchResultState>(SearchResultState.IdleState)

    val events = eventFlow2 as StateFlow<SearchResultState>

    /**
     * Paging state shared between search and loadNextPage; loadMore only pages from what search
     * last stored.
     */
    private val pageState = MutableStateFlow(SearchCategoryResultData.EMPTY)

    /**
     * Without a recognizer, the microphone state is marked unavailable; the constructor query is
     * then searched immediately.
     */
    init {
        if (view == null) {
            setSearchState(FizySpeechRecognition.SpeechState.NOT_AVAILABLE)
        }
        view?.setSearchStateListener(this)

        search(searchQuery)
    }

    /**
     * Requests the next page only when the stored state allows more and no load is running. For
     * example, page 1 with 50 items gives hasLoadMore true, so page 2 is requested; if only 37
     * items come back, hasLoadMore becomes false and paging stops.
     */
    private fun loadNextPage(pageState: MutableStateFlow<SearchCategoryResultData>) {
        val state = pageState.value
        if (!state.hasLoadMore) return
        if (state.isLoadingMore) return
        // The flag is set on the current state object itself, so a second call made before
        // completion returns early.
        state.isLoadingMore = true
        loadMoreJob?.cancel()
        val nextPage = state.page + 1
        val searchQuery = state.key
        this.loadMoreJob = viewModelScope.launch {

            val response =
                searchTypedUseCase.invoke(
                    TypedSearchUseCase.TypedSearchParams(
                        searchQuery,
                        "audiobook",
                        nextPage,
                        50
                    )
                )

            if (response !is Result.Success) return@launch
            val contentItems =
                fastSearchItems(response.data, resourceProvider)
            // New items are appended to the existing list in place before the state is copied.
            state.list.addAll(contentItems)


            val newState =
                state.copy(
                    page = nextPage,
                    isLoadingMore = false,
                    hasLoadMore = contentItems.size == 50
                )// copy and send

            pageState.emit(newState)
            eventFlow2.emit(SearchResultState.TypedData(newState.list))
        }
        // Clears the flag whatever way the job ends, including cancellation and a non-success
        // response, which return before the copy.
        loadMoreJob?.invokeOnCompletion { state.isLoadingMore = false }
    }

    fun loadMore() {
        loadNextPage(pageState)
    }

    fun submitSearch(query: String) {
        searchSource = AudioInputType.NONE
        search(query)
    }

    /**
     * The query state is always updated, but the search runs only when the trimmed text differs
     * from lastQuery. For example, "abc " after "abc" does nothing.
     */
    fun search(query: String) {
        setQuery(query)
        if (lastQuery == this.query.trim()) return

        searchJob?.cancel()
        loadMoreJob?.cancel()

        // An empty query resets lastQuery, so that the next non-empty query is never skipped, and
        // returns the UI to the idle state.
        if (this.query.isEmpty()) {
            lastQuery = ""
            viewModelScope.launch {
                eventFlow2.emit(SearchResultState.IdleState)
            }
            return
        }
        searchJob = viewModelScope.launch {
            lastQuery = this@PrimarySearchViewModel.query.trim()
            // Acts as a debounce: a new search within 300 ms cancels this job before any request
            // is sent.
            delay(300)
            val response = searchTypedUseCase.invoke(
                TypedSearchUseCase.TypedSearchParams(
                    query,
                    "audiobook",
                    1,
                    50
                )
            )
            if (response !is Result.Success) return@launch
            val contentItems =
                fastSearchItems(response.data, resourceProvider) as MutableList<ContentItem<FastSearch>>

            // With no results, the last paging state is left as it was and a not-found analytics
            // event is sent.
            if (contentItems.isEmpty()) {
                eventFlow2.emit(SearchResultState.LoadingResultState)
                AnalyticsManagerV1.sendAudioBookNotFoundEvent(
                    query,
                    "categoryPage"
                )
                return@launch
            }


            // Stores page 1 and enables paging only when a full 50 items came back.
            pageState.emit(
                SearchCategoryResultData(
                    this@PrimarySearchViewModel.query,
                    contentItems,
                    1,
                    false,
                    contentItems.size == 50
                )
            )

            eventFlow2.emit(SearchResultState.TypedData(contentItems))
        }
    }


    fun setQuery(value: String) {
        queryState.value = value
    }

    fun setSearchState(state: FizySpeechRecognition.SpeechState) {
        searchState.value = state
    }

    /**
     * Stops recognition while it is running; otherwise, it logs the click and starts listening.
     * With no recognizer, only the analytics event happens.
     */
    fun toggleMicrophone() {
        if (this@PrimarySearchViewModel.currentSearchState == FizySpeechRecognition.SpeechState.STARTED) {
            view?.stopListening()
        } else {
            AnalyticsManagerV1.sendMicrophoneClickedEvent()
            view?.startListening()
        }
    }

    fun stopListening() {
        view?.stopListening()
    }

    /**
     * Marks the query as spoken before searching; submitSearch resets the source for typed input.
     */
    override fun onSpeechResult(result: String) {
        searchSource = AudioInputType.MICROPHONE
        this.search(result)
    }

    override fun onSearchStateChanged(state: FizySpeechRecognition.SpeechState) {
        setSearchState(state)
    }

    companion object {
        fun createFactory(
            context: Context,
            view: FizySpeechRecognition?,
            query: String
        ): ViewModelProvider.Factory {
            // Each create call builds a new resolver, repository and use case, and returns the
            // view model cast to the requested type without checking modelClass.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val resouceProvider =
                        StringResolver(context)
                    val repository = SearchRepository2()
                    val searchTypedUseCase = TypedSearchUseCase(repository)
                    return PrimarySearchViewModel(
                        resouceProvider,
                        view,
                        searchTypedUseCase,
                        query
                    ) as T
                }
            }
        }
    }
}
