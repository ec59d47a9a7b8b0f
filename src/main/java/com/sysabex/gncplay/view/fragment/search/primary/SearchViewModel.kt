/*
 * Drives a search screen: typed or spoken queries are debounced into one autocomplete request, and
 * the response is split into per-category result flows kept in a shared SearchResultData holder.
 * The screen state goes out through uiStateFlow as loading, history, empty or category data.
 * Selecting a category and scrolling pulls further pages into that category's flow through
 * loadMoreResults and fetchFastSearchPage, which maps each category type to its use case. History
 * comes from HistoryDataSource and is shown whenever the query is cleared. Play and shuffle
 * actions fetch media details and emit SearchEvent values on a shared flow, and each kind of
 * request keeps its own Job so a new call cancels the previous one of that kind.
 */
package com.sysabex.gncplay.view.fragment.search.primary

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.fastSearchItems
import app.compose.toolbar.fastSearchRowItems
import app.compose.toolbar.historyItems
import app.media4.AudioInputType
import app.playlists.LifecycleScopeProvider
import app.playlists.StringResolver
import app.repository.SearchRepository2
import app.repository.SongApi
import app.repository.VideoRepositoryImpl
import app.search.DefaultSearchCategorySource
import app.search.SearchCategory
import app.search.SearchCategoryResultData
import app.search.SearchCategorySource
import app.search.SearchCategoryState
import app.search.SearchCategoryType
import app.search.SearchEvent
import app.search.SearchEventData
import app.search.SearchHistoryData
import app.search.SearchResultData
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.util.RemoteConfigManager
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.FastSearch
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import app.media2.SearchAlbumParams
import app.media2.SearchArtistParams
import app.media2.ArtistVideosParams
import app.media2.FastSearchUseCase
import app.media2.FastSearchUseCase2
import app.media2.FastSearchUseCase3
import app.media2.GetVideoList
import app.media2.MediaSourceUseCase
import app.media2.SearchAutoCompleteUseCase
import app.media2.SearchSongsParams
import app.media2.SearchUseCase
import app.media2.ShuffleUrlUseCase
import app.media2.SongDetailUseCase
import app.media2.SongInfoParams
import app.media2.VideoByIdUseCase
import app.media2.VideoInfoParams
import history.HistoryDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mediasource.MediaDataSourceFactoryApi
import uievent.EventViewModel

/**
 * Also listens to the optional FizySpeechRecognition instance; when none is given, the speech
 * state is NOT_AVAILABLE from construction on. The searchQuery argument is searched once during
 * init.
 */
class SearchViewModel(
    private var resourceProvider: ResourceProvider,
    private var mediaSourceCreator: MediaDataSourceFactoryApi,
    var speechRecognition: FizySpeechRecognition?,
    private var searchCategoryOrderProvider: SearchCategorySource,
    private var searchAutoCompleteUseCase: SearchAutoCompleteUseCase,
    private var getSearchSongsUseCase: FastSearchUseCase3,
    private var searchArtistUseCase: FastSearchUseCase,
    private var getSearchAlbumUseCase: FastSearchUseCase2,
    private var fastSearchUseCase: SearchUseCase,
    private var getSongInfoUseCase: SongDetailUseCase,
    private var getVideoInfoUseCase: VideoByIdUseCase,
    private var getRecommendedMediaUseCase: MediaSourceUseCase,
    private var getArtistVideosUseCase: GetVideoList,
    private var getShuffleUrlUseCase: ShuffleUrlUseCase,
    private var historyDataSource: HistoryDataSource,
    searchQuery: String
) : EventViewModel(), FizySpeechRecognition.SearchStateListener {
    companion object {
        /**
         * Builds a ViewModelProvider.Factory that wires every dependency by hand; the speech
         * recognizer and the initial query are passed straight through.
         */
        fun createViewModelFactory(
            context: Context,
            stateListener: FizySpeechRecognition?,
            searchQuery: String
        ) = object : ViewModelProvider.Factory {
            // modelClass is not consulted: a SearchViewModel is always built and cast unchecked to
            // T, so asking for any other class fails where the caller uses the result.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Factory objects to create view model
                val stringResolver = StringResolver(context)
                // The same StringResolver serves as the ResourceProvider, as the media source
                // factory's resolver and as MediaSourceUseCase's argument.
                val mediaDataSourceFactory = MediaDataSourceFactory(stringResolver)
                // One repository instance is shared by all five search use cases below.
                val searchRepository = SearchRepository2()
                // Shared by SongDetailUseCase and ShuffleUrlUseCase.
                val songApi = SongApi()
                // Shared by VideoByIdUseCase and GetVideoList.
                val videoRepository = VideoRepositoryImpl()
                // History runs on LifecycleScopeProvider.scope rather than viewModelScope and
                // stores through the database's download DAO.
                val historyDataSource = HistoryDataSource(
                    LifecycleScopeProvider.scope,
                    AppDb.getInstance(context).getDownloadDao()
                )
                // Supplies the category list and its order; the first entry becomes the initially
                // selected category.
                val searchCategorySource = DefaultSearchCategorySource()

                return SearchViewModel(
                    resourceProvider = stringResolver,
                    mediaSourceCreator = mediaDataSourceFactory,
                    speechRecognition = stateListener,
                    searchCategoryOrderProvider = searchCategorySource,
                    searchAutoCompleteUseCase = SearchAutoCompleteUseCase(searchRepository),
                    getSearchSongsUseCase = FastSearchUseCase3(searchRepository),
                    searchArtistUseCase = FastSearchUseCase(searchRepository),
                    getSearchAlbumUseCase = FastSearchUseCase2(searchRepository),
                    fastSearchUseCase = SearchUseCase(searchRepository),
                    getSongInfoUseCase = SongDetailUseCase(songApi),
                    getVideoInfoUseCase = VideoByIdUseCase(videoRepository),
                    getRecommendedMediaUseCase = MediaSourceUseCase(stringResolver),
                    getArtistVideosUseCase = GetVideoList(videoRepository),
                    getShuffleUrlUseCase = ShuffleUrlUseCase(songApi),
                    historyDataSource = historyDataSource,
                    searchQuery = searchQuery
                ) as T
            }
        }
    }

    // region Data

    private var autoCompleteJob: Job? = null
    /**
     * Each Job field here holds the latest request of one kind; starting a new one cancels the
     * previous, so only the newest result of that kind is emitted. search also cancels
     * loadMoreJob.
     */
    private var loadMoreJob: Job? = null
    private var songPlayJob: Job? = null
    private var historySongJob: Job? = null
    private var videoPlayJob: Job? = null
    private var historyVideoJob: Job? = null
    private var mediaIdJob: Job? = null
    private var artistJob: Job? = null
    private var searchShuffleJob: Job? = null
    private var historyShuffleJob: Job? = null

    /**
     * Compose state, not a coroutine flow; written through setSearchState by the speech listener
     * and read by onMicrophoneClick to choose between start and stop.
     */
    private val searchStateFlow = mutableStateOf(FizySpeechRecognition.SpeechState.NONE)
    /**
     * Raw text as typed, untrimmed; search compares its trimmed form with lastQuery.
     */
    private val queryFlow = mutableStateOf("")
    /**
     * Trimmed query of the last autocomplete launch; empty means nothing has been searched yet or
     * the box was cleared.
     */
    private var lastQuery = ""
    /**
     * Set to MICROPHONE by a speech result and back to NONE by a submitted keyword; searches typed
     * through search() leave it unchanged.
     */
    private var inputSource: AudioInputType = AudioInputType.NONE

    /**
     * Evaluated on first access and then reused. It must be declared before searchCategoryState,
     * whose initializer reads it, because property initializers run in declaration order.
     */
    private val categoriesLazy = lazy { searchCategoryOrderProvider.getCategories() }
    /**
     * Categories that had results in the last successful autocomplete response, in provider order.
     */
    private val categoriesFlow = MutableStateFlow<List<SearchCategory>>(emptyList())
    /**
     * Starts in LoadingState and is later replaced by History, EmptyState or CategoryData.
     */
    private var uiStateFlow = MutableStateFlow<SearchCategoryState>(SearchCategoryState.LoadingState)
    /**
     * Exposed read-only through getUiStateFlow.
     */
    private var uiState = uiStateFlow
    /**
     * The initial selection is the provider's first category, so getCategories() must return at
     * least one entry or construction throws IndexOutOfBoundsException.
     */
    private val searchCategoryState =
        mutableStateOf(getCategories()[0])
    private val searchCategory: State<SearchCategory> = searchCategoryState
    /**
     * A default MutableSharedFlow has no replay and no buffer: emit suspends until every current
     * collector has taken the event, and events emitted with no collector are dropped.
     */
    private val searchEventFlow = MutableSharedFlow<SearchEvent>()

    /**
     * Holds one MutableStateFlow per category type in dataMap. The holder lives as long as the
     * view model and is refilled by every search, and CategoryData wraps this same instance.
     */
    private var resultsHolder = SearchResultData()

    val searchState: FizySpeechRecognition.SpeechState get() = searchStateFlow.value
    /**
     * Returns the untrimmed text last passed to setQuery.
     */
    val query: String get() = queryFlow.value

    // region Life cycle

    init {
        // All property initializers above have run by now, because this init block follows them.
        if (speechRecognition == null) {
            setSearchState(FizySpeechRecognition.SpeechState.NOT_AVAILABLE)
        }

        // Registers for state and result callbacks; onCleared removes the registration.
        speechRecognition?.let {
            it.setSearchStateListener(this)
        }
        // History is loaded here because search with an empty query returns at the duplicate check
        // while lastQuery is still empty, so that call would not load history itself.
        loadHistory()
        // A non-empty initial query starts the debounced autocomplete at once.
        search(searchQuery)
    }

    override fun onCleared() {
        // The listener is removed before stopping, so any state callback caused by stopping no
        // longer reaches this cleared instance.
        speechRecognition?.run { setSearchStateListener(null); stopListening() }
        super.onCleared()
    }

    // endregion

    // region Speech recognition

    fun onMicrophoneClick() {
        // While listening, a click stops. In any other state, including NOT_AVAILABLE, it sends
        // the analytics event and tries to start, which does nothing when there is no recognizer.
        if (searchState == FizySpeechRecognition.SpeechState.STARTED) {
            speechRecognition?.stopListening()
        } else {
            AnalyticsManagerV1.sendMicrophoneClickedEvent()
            speechRecognition?.startListening()
        }
    }

    fun stopListening() {
        speechRecognition?.stopListening()
    }

    override fun onSearchStateChanged(state: FizySpeechRecognition.SpeechState) {
        // Mirrors the recognizer state into searchStateFlow.
        setSearchState(state)
    }

    override fun onSpeechResult(result: String) {
        // Set before search, so getInputSource reports MICROPHONE for this query even before
        // results arrive.
        inputSource = AudioInputType.MICROPHONE
        search(result)
    }

    // endregion

    // region Search

    fun search(key: String) {
        // The text is stored before the duplicate check, so the field always holds what was typed
        // even when no request follows. Example: after "abc" has run, "abc " trims to "abc",
        // equals lastQuery and returns without cancelling anything.
        setQuery(key)

        val currentSearchQuery = query.trim()
        // Don't search for the same value again
        if (lastQuery == currentSearchQuery) return
        // Every new distinct query cancels both the pending autocomplete and any page load still
        // running for the previous results.
        autoCompleteJob?.cancel()
        loadMoreJob?.cancel()
        if (query.isEmpty()) {
            // Clearing the box resets lastQuery, so the next non-empty query always runs, and
            // history is shown instead of results.
            lastQuery = ""
            loadHistory()
            return
        }
        // Debounce: a new query cancels this job during the 300 ms delay, so only the last text
        // typed within that window reaches the network. lastQuery is set before the delay, so a
        // cancelled job still counts as the last query.
        autoCompleteJob = viewModelScope.launch {
            lastQuery = query.trim()
            // add small delay to prevent multiple calls for each char press
            delay(300)
            // Asks for up to 50 items per category; appendCategoryResults and loadMoreResults
            // treat exactly 50 returned items as a sign that another page may exist.
            searchAutoCompleteUseCase.invoke(
                SearchAutoCompleteUseCase.SearchParams(
                    searchKey = key,
                    size = 50,
                    algorithm = RemoteConfigManager.searchAlgorithm.name
                )
            ).let {
                // A failed result emits nothing, leaving the previous UI state and categories in
                // place.
                if (it is Result.Success) {
                    // Collects, in provider order, only the categories whose list in the response
                    // is non-empty.
                    val availableData = mutableListOf<SearchCategory>()
                    // Walks the provider's categories rather than the response, so the visible
                    // category order follows the provider; each type reads its own list from the
                    // response.
                    getCategories().forEach { category ->
                        when (category.type) {
                            SearchCategoryType.BEST_RESULT -> appendCategoryResults(
                                list = it.data.bestResult,
                                categoryType = SearchCategoryType.BEST_RESULT,
                                availableData = availableData
                            )

                            SearchCategoryType.SONGS -> appendCategoryResults(
                                list = it.data.songs,
                                categoryType = SearchCategoryType.SONGS,
                                availableData = availableData
                            )

                            SearchCategoryType.ARTISTS -> appendCategoryResults(
                                list = it.data.artists,
                                categoryType = SearchCategoryType.ARTISTS,
                                availableData = availableData
                            )

                            SearchCategoryType.VIDEOS -> appendCategoryResults(
                                list = it.data.videos,
                                categoryType = SearchCategoryType.VIDEOS,
                                availableData = availableData
                            )

                            SearchCategoryType.LISTS -> appendCategoryResults(
                                list = it.data.lists,
                                categoryType = SearchCategoryType.LISTS,
                                availableData = availableData
                            )

                            SearchCategoryType.ALBUMS -> appendCategoryResults(
                                list = it.data.albums,
                                categoryType = SearchCategoryType.ALBUMS,
                                availableData = availableData
                            )

                            SearchCategoryType.VIDEO_LISTS -> appendCategoryResults(
                                list = it.data.videolists,
                                categoryType = SearchCategoryType.VIDEO_LISTS,
                                availableData = availableData
                            )

                            SearchCategoryType.PODCASTS -> appendCategoryResults(
                                list = it.data.podcasts,
                                categoryType = SearchCategoryType.PODCASTS,
                                availableData = availableData
                            )

                            SearchCategoryType.EPISODES -> appendCategoryResults(
                                list = it.data.episodes,
                                categoryType = SearchCategoryType.EPISODES,
                                availableData = availableData
                            )

                            SearchCategoryType.AUDIOBOOKS -> appendCategoryResults(
                                list = it.data.audioBooks,
                                categoryType = SearchCategoryType.AUDIOBOOKS,
                                availableData = availableData
                            )
                        }
                    }

                    // When no category had results, categoriesFlow keeps its previous list and
                    // only the UI state changes.
                    if (availableData.isEmpty()) {
                        uiStateFlow.emit(SearchCategoryState.EmptyState)
                    } else {
                        // Categories are published first, then the first available one is selected
                        // without an analytics event, then the CategoryData state is emitted.
                        categoriesFlow.emit(availableData)
                        selectCategory(availableData[0], sendAnalytics = false)
                        // The same holder object is wrapped every time; the per-category data
                        // reached the UI through its dataMap flows emitted during
                        // appendCategoryResults.
                        uiStateFlow.emit(SearchCategoryState.CategoryData(resultsHolder))
                    }
                }
            }
        }
    }

    /**
     * Triggers the provider call on first use and returns the cached list afterwards.
     */
    private fun getCategories() = categoriesLazy.value

    fun reloadCurrentCategory() {
        // Retries paging for the selected category. The !! requires dataMap to hold a flow for
        // every type the provider can return; otherwise this throws NullPointerException.
        val stateFlow = resultsHolder.dataMap[searchCategory.value.type]!!
        loadMoreResults(stateFlow)
    }

    fun onKeywordSubmitted(key: String) {
        // Marks the query as typed, then goes through the same duplicate check as live typing, so
        // submitting the text already searched starts no request.
        inputSource = AudioInputType.NONE
        search(key)
    }

    /**
     * Adds one category to availableData and publishes its first page, but only when the list has
     * items.
     */
    private suspend fun appendCategoryResults(
        list: List<FastSearch>,
        categoryType: SearchCategoryType,
        availableData: MutableList<SearchCategory>
    ) {
        if (list.isEmpty()) return

        // Called from search with a type taken from this same category list, so a match exists;
        // first would throw NoSuchElementException otherwise.
        val category = getCategories().first { it.type == categoryType }
        availableData.add(category)
        // If dataMap has no flow for this type, the category still appears in availableData but no
        // results are emitted for it.
        val stateFlow = resultsHolder.dataMap[categoryType]
        // Best result uses row items, every other category uses plain items. The cast assumes the
        // returned list is mutable, because loadMoreResults later appends to it.
        val flowResults = when (categoryType) {
            SearchCategoryType.BEST_RESULT -> fastSearchRowItems(list, resourceProvider)
            else -> fastSearchItems(list, resourceProvider)
        } as MutableList<ContentItem<FastSearch>>
        // Page 1 is the first page. hasLoadMore is true only when exactly 50 items came back, so
        // 50 songs allow paging and 49 do not. key records the query this page belongs to, and
        // later pages reuse it.
        val newData = SearchCategoryResultData(
            key = query,
            list = flowResults,
            page = 1,
            isLoadingMore = false,
            hasLoadMore = flowResults.size == 50
        )
        stateFlow?.emit(newData)
    }

    // endregion

    // region Paging

    private fun loadMoreResults(stateFlow: MutableStateFlow<SearchCategoryResultData>) {
        // Works on the current value of one category's flow. isLoadingMore is set on that object
        // directly, so a second call before the job ends returns at the guard below.
        val holder = stateFlow.value
        if (!holder.hasLoadMore) return
        if (holder.isLoadingMore) return
        // Page already loaded; fetchFastSearchPage requests the next one.
        val currentPage = holder.page
        holder.isLoadingMore = true
        // Only one category pages at a time; a new load cancels the running one.
        loadMoreJob?.cancel()
        loadMoreJob = viewModelScope.launch {
            // Uses holder.key, the query that produced the first page, together with the currently
            // selected category.
            val response = fetchFastSearchPage(
                page = currentPage,
                query = holder.key,
                searchCategory = searchCategory.value.type
            )
            // On failure the job ends without emitting; the completion handler below still clears
            // isLoadingMore so a retry can run.
            val safeData = if (response is Result.Success) response.data else return@launch

            val newData = fastSearchItems(safeData, resourceProvider)
            // Appends into the existing list in place; the copy emitted below shares this list.
            holder.list.addAll(newData)

            // Example: after page 1, this load requested server page 2 and now records page 2. If
            // 50 new items arrived, hasLoadMore stays true; fewer items stop paging.
            stateFlow.emit(
                holder.copy(
                    page = holder.page + 1,
                    isLoadingMore = false,
                    hasLoadMore = newData.size == 50
                )
            )
        }
        // Runs on normal completion, failure or cancellation, so the flag cannot stay set after
        // the job ends.
        loadMoreJob?.invokeOnCompletion { holder.isLoadingMore = false }
    }

    /**
     * Maps a category type to its paged use case; page is the last page already loaded.
     */
    private suspend fun fetchFastSearchPage(
        page: Int,
        query: String,
        searchCategory: SearchCategoryType,
    ): Result<List<FastSearch>> {
        // Requests the page after the last loaded one; with page 1 loaded, the request is for page
        // 2.
        val searchPage = page + 1
        val pageSize = 50
        val algorithm = RemoteConfigManager.searchAlgorithm.name

        return when (searchCategory) {
            // This empty success makes loadMoreResults add nothing, advance the page and set
            // hasLoadMore to false, which ends paging for this category.
            SearchCategoryType.BEST_RESULT -> {
                // no load more fetch for best result
                Result.Success(arrayListOf())
            }

            SearchCategoryType.SONGS ->
                getSearchSongsUseCase.invoke(SearchSongsParams(query, searchPage, pageSize))

            SearchCategoryType.ARTISTS ->
                searchArtistUseCase.invoke(SearchArtistParams(query, searchPage, pageSize))

            // Types without their own use case go through SearchUseCase with a type string and the
            // remote-config algorithm. Songs, artists and albums use dedicated params without the
            // algorithm.
            SearchCategoryType.VIDEOS ->
                fastSearchUseCase.invoke(
                    SearchUseCase.SearchParams(
                        "video",
                        query,
                        searchPage,
                        pageSize,
                        algorithm
                    )
                )

            SearchCategoryType.LISTS ->
                fastSearchUseCase.invoke(
                    SearchUseCase.SearchParams(
                        "listall",
                        query,
                        searchPage,
                        pageSize,
                        algorithm
                    )
                )

            SearchCategoryType.ALBUMS ->
                getSearchAlbumUseCase.invoke(SearchAlbumParams(query, searchPage, pageSize))

            SearchCategoryType.VIDEO_LISTS ->
                fastSearchUseCase.invoke(
                    SearchUseCase.SearchParams(
                        "videolistall",
                        query,
                        searchPage,
                        pageSize,
                        algorithm
                    )
                )

            SearchCategoryType.PODCASTS ->
                fastSearchUseCase.invoke(
                    SearchUseCase.SearchParams(
                        "podcast",
                        query,
                        searchPage,
                        pageSize,
                        algorithm
                    )
                )

            SearchCategoryType.EPISODES ->
                fastSearchUseCase.invoke(
                    SearchUseCase.SearchParams(
                        "episode",
                        query,
                        searchPage,
                        pageSize,
                        algorithm
                    )
                )

            SearchCategoryType.AUDIOBOOKS ->
                fastSearchUseCase.invoke(
                    SearchUseCase.SearchParams(
                        "audiobook",
                        query,
                        searchPage,
                        pageSize,
                        algorithm
                    )
                )
        }
    }

    // endregion

    // region History

    private fun loadHistory() {
        // Reads up to 20 entries. With none, the UI state is set to LoadingState rather than
        // History.
        viewModelScope.launch {
            val historyData = historyDataSource.getHistory(20)
            if (historyData.isEmpty()) {
                uiStateFlow.emit(SearchCategoryState.LoadingState)
                return@launch
            }
            // The History state replaces whatever was shown, including category results.
            val holder = SearchHistoryData(list = historyItems(historyData, resourceProvider))
            uiStateFlow.emit(SearchCategoryState.History(holder))
        }
    }

    fun addToHistory(fastSearch: FastSearch) {
        // Stores the tapped item with the current query text; playHistorySong and playHistoryVideo
        // later use that text as the media source name.
        historyDataSource.add(HistoryItem.fromFastSearch(fastSearch, query))
    }

    fun removeHistoryItem(historyItem: HistoryItem) {
        historyDataSource.remove(historyItem)
        // Reloads the shown list after the removal.
        loadHistory()
    }

    fun clearHistory() {
        historyDataSource.clear()
        // Reloads the shown list after clearing.
        loadHistory()
    }

    // endregion

    // region Play

    fun loadArtistMedia(artistId: String) {
        // Fetches the artist's videos; a failure or a null list emits nothing. The media source is
        // built from code 42 and the current query.
        artistJob?.cancel()
        artistJob = viewModelScope.launch {
            getArtistVideosUseCase.invoke(ArtistVideosParams(artistId)).let {
                if (it is Result.Success) {
                    val list = it.data ?: return@launch
                    val event = SearchEventData(
                        mediaList = list,
                        mediaDataSource = createMediaSource(42, query)
                    )
                    searchEventFlow.emit(SearchEvent.PlayAll(event))
                }
            }
        }
    }

    fun playHistorySong(historyItem: HistoryItem, addToQueue: Boolean) {
        // History plays name the media source from the stored search text, or an empty string when
        // none was stored. AddToQueue is emitted even when addToQueue is false; the flag travels
        // inside the event data.
        historySongJob?.cancel()
        historySongJob = viewModelScope.launch {
            getSongInfoUseCase.invoke(SongInfoParams(historyItem.id)).let {
                if (it is Result.Success) {
                    val data = it.data ?: return@launch
                    val event = SearchEventData(
                        media = data,
                        mediaDataSource = createMediaSource(
                            47,
                            historyItem.searchText ?: ""
                        ),
                        addToQueue = addToQueue
                    )
                    searchEventFlow.emit(SearchEvent.AddToQueue(event))
                }
            }
        }
    }

    fun playHistoryVideo(historyItem: HistoryItem, addToQueue: Boolean) {
        // Same flow as playHistorySong but for videos, emitted as PlayFromList.
        historyVideoJob?.cancel()
        historyVideoJob = viewModelScope.launch {
            getVideoInfoUseCase.invoke(VideoInfoParams(historyItem.id)).let {
                if (it is Result.Success) {
                    val data = it.data ?: return@launch
                    val event = SearchEventData(
                        media = data,
                        mediaDataSource = createMediaSource(
                            47,
                            historyItem.searchText ?: ""
                        ),
                        addToQueue = addToQueue
                    )
                    searchEventFlow.emit(SearchEvent.PlayFromList(event))
                }
            }
        }
    }

    fun loadShuffleUrlForMediaId(mediaId: String) {
        // The use case returns both the media list and its data source, so no source is built
        // here; the id is looked up with the "song" type.
        mediaIdJob?.cancel()
        mediaIdJob = viewModelScope.launch {
            val params = MediaSourceUseCase.Params(mediaId, "song")
            getRecommendedMediaUseCase.invoke(params).let {
                if (it is Result.Success) {
                    val data = it.data ?: return@launch
                    val event = SearchEventData(
                        mediaList = data.mediaList,
                        mediaDataSource = data.mediaDataSource
                    )
                    searchEventFlow.emit(SearchEvent.PlaySong(event))
                }
            }
        }
    }

    fun loadShuffleUrlForHistory(historyItem: HistoryItem) {
        // With valid shuffle data that says to play, playHistorySong is started first in its own
        // job, with addToQueue false, and then the ShuffleUrl event is emitted. Invalid data emits
        // nothing.
        historyShuffleJob?.cancel()
        historyShuffleJob = viewModelScope.launch {
            getShuffleUrlUseCase.invoke(historyItem.id).let { result ->
                if (result is Result.Success) {
                    val safeData = result.data ?: return@launch
                    if (safeData.isValid()) {
                        if (safeData.shouldPlay()) playHistorySong(historyItem, false)
                        searchEventFlow.emit(SearchEvent.ShuffleUrl(safeData))
                    }
                }
            }
        }
    }

    fun loadShuffleUrlForSearch(fastSearch: FastSearch) {
        // Search counterpart of loadShuffleUrlForHistory; playback goes through playSearchSong
        // with addToQueue and lyrics both off.
        searchShuffleJob?.cancel()
        searchShuffleJob = viewModelScope.launch {
            getShuffleUrlUseCase.invoke(fastSearch.id).let { result ->
                if (result is Result.Success) {
                    val safeData = result.data ?: return@launch
                    if (safeData.isValid()) {
                        if (safeData.shouldPlay()) playSearchSong(fastSearch, false, false)
                        searchEventFlow.emit(SearchEvent.ShuffleUrl(safeData))
                    }
                }
            }
        }
    }

    fun playSearchSong(fastSearch: FastSearch, addToQueue: Boolean, isLyrics: Boolean) {
        // isLyrics selects PlayLyrics, which carries no addToQueue flag; otherwise AddToQueue
        // carries it. Both set isFromLyrics from the item's lyric match and build the source from
        // code 16 and the current query.
        songPlayJob?.cancel()
        songPlayJob = viewModelScope.launch {
            getSongInfoUseCase.invoke(SongInfoParams(fastSearch.id)).let {
                if (it is Result.Success) {
                    val data = it.data ?: return@launch
                    if (isLyrics) {
                        val event = SearchEventData(
                            media = data,
                            isFromLyrics = fastSearch.isLyricMatch,
                            mediaDataSource = createMediaSource(
                                16,
                                query
                            )
                        )
                        searchEventFlow.emit(SearchEvent.PlayLyrics(event))
                    } else {
                        val event = SearchEventData(
                            media = data,
                            isFromLyrics = fastSearch.isLyricMatch,
                            mediaDataSource = createMediaSource(
                                16, query
                            ),
                            addToQueue = addToQueue
                        )
                        searchEventFlow.emit(SearchEvent.AddToQueue(event))
                    }
                }
            }
        }
    }

    fun playSearchVideo(fastSearch: FastSearch, addToQueue: Boolean, playNext: Boolean) {
        // playNext takes precedence: when true, addToQueue is ignored and PlayNext is emitted;
        // otherwise PlayFromList carries the flag. Both build the source from code 17 and the
        // current query.
        videoPlayJob?.cancel()
        videoPlayJob = viewModelScope.launch {
            getVideoInfoUseCase.invoke(VideoInfoParams(fastSearch.id)).let {
                if (it is Result.Success) {
                    val data = it.data ?: return@launch
                    if (playNext) {
                        val event = SearchEventData(
                            media = data,
                            mediaDataSource = createMediaSource(
                                17, query
                            )
                        )
                        searchEventFlow.emit(SearchEvent.PlayNext(event))
                    } else {
                        val event = SearchEventData(
                            media = data,
                            mediaDataSource = createMediaSource(
                                17, query
                            ),
                            addToQueue = addToQueue
                        )
                        searchEventFlow.emit(SearchEvent.PlayFromList(event))
                    }
                }
            }
        }
    }

    // endregion

    // region Ui

    fun getCategoriesStateFlow(): MutableStateFlow<List<SearchCategory>> = categoriesFlow
    /**
     * Like getCategoriesStateFlow, returns the mutable flow itself, so holders can also emit into
     * it; the UI state and category getters below return read-only types.
     */
    fun getSearchEventFlow(): MutableSharedFlow<SearchEvent> = searchEventFlow
    fun getUiStateFlow(): StateFlow<SearchCategoryState> = uiState
    fun getSearchCategoryState(): State<SearchCategory> = searchCategory
    /**
     * Reflects the last source set by onSpeechResult or onKeywordSubmitted.
     */
    fun getInputSource(): AudioInputType = inputSource

    fun selectCategory(searchCategory: SearchCategory, sendAnalytics: Boolean) {
        // search calls this with false when it selects the first available category, so that
        // automatic selection sends no analytics event.
        searchCategoryState.value = searchCategory
        if (sendAnalytics)
            sendCategoryAnalytics(searchCategory)
    }

    fun setQuery(query: String) {
        // Only stores the text; search calls it and then decides whether to query.
        queryFlow.value = query
    }

    fun setSearchState(state: FizySpeechRecognition.SpeechState) {
        // Also driven by the speech listener callback through onSearchStateChanged.
        searchStateFlow.value = state
    }

    // endregion

    // region Utils

    private fun createMediaSource(code: Int, key: String) =
        mediaSourceCreator.fromCodeAndName(code, key)

    private fun sendCategoryAnalytics(category: SearchCategory) {
        // The when is an expression, as in fetchFastSearchPage, so it must cover every
        // SearchCategoryType; a new type fails to compile here until it gets an event name.
        val analyticsValue = when (category.type) {
            SearchCategoryType.BEST_RESULT -> "search_category_best_results"
            SearchCategoryType.ALBUMS -> "search_category_albums"
            SearchCategoryType.ARTISTS -> "search_category_artists"
            SearchCategoryType.AUDIOBOOKS -> "search_category_audiobooks"
            SearchCategoryType.EPISODES -> "search_category_podcast_episodes"
            SearchCategoryType.LISTS -> "search_category_playlists"
            SearchCategoryType.PODCASTS -> "search_category_podcasts"
            SearchCategoryType.SONGS -> "search_category_songs"
            SearchCategoryType.VIDEOS -> "search_category_videos"
            SearchCategoryType.VIDEO_LISTS -> "search_category_video_playlists"
        }
        AnalyticsManagerV1.sendSelectedSearchCategory(analyticsValue)
    }

    // endregion
}
