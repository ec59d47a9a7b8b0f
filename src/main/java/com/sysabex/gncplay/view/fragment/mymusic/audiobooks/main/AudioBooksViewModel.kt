/*
 * Backs an audiobooks list screen that has filter chips, a paged list, an edit mode and a set of
 * offline book ids, each exposed as a StateFlow. Construction builds the chip list and reads the
 * offline ids. refresh and selectFilter reload from page 1 through the list use case, and
 * loadNextPage appends later pages, guarded by the endReached and loading flags. deleteItem
 * removes an entry by title once the delete use case succeeds. The factory builds both use cases
 * on one repository, and the list use case also gets a cache store.
 */
package com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main

import app.account.AccountHelper
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audiobooks.AudioBooksCategory
import app.audiobooks.AudioBooksFilterType
import app.audiobooks2.AudioBooksCategoryTabData
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.AudioBook
import com.sysabex.model.util.ModelUtils
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import com.sysabex.gncplay.manager.IOManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.extensions.getAudioBookFilterItems
import app.repository.AudioBookRepositoryImpl
import app.playlists.StringResolver
import app.compose.toolbar.ContentItem
import app.compose.toolbar.audioBookItems
import discover.models.StableValue
import uievent.EventViewModel
import uievent.Skip
import app.media2.AudioBooksUseCase
import app.media2.AudiobookCheckUseCase2
import app.media2.PageParams

class AudioBooksViewModel(
    private val resourceProvider: ResourceProvider,
    private val getAudioBookMyListUseCase: AudioBooksUseCase,
    private val deleteAudioBookActionsUseCase: AudiobookCheckUseCase2,
) : EventViewModel() {
    companion object {
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return ViewModelFactory(context)
        }

        private class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

            /**
             * Ignores modelClass and builds a new dependency graph on every call, returning an
             * AudioBooksViewModel cast to T.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val resourceProvider = StringResolver(context)
                val repository = AudioBookRepositoryImpl()
                val cacheProvider = CacheApiResponseProvider.requireInstance()
                val userProvider = AccountHelper.getUserProvider()
                val gson = ModelUtils.getGson()
                val store = CacheApiResponseStore(cacheProvider, userProvider, gson)
                val myListUseCase = AudioBooksUseCase(repository, store)
                val deleteUseCase = AudiobookCheckUseCase2(repository)
                return AudioBooksViewModel(
                    resourceProvider,
                    myListUseCase,
                    deleteUseCase,
                ) as T
            }
        }
    }


    /**
     * The four categories get their localized labels once, at construction, and buildFilterItems
     * matches them by their type's menu key.
     */
    private val notStartedFilter = AudioBooksCategory(
        resourceProvider.getString(R.string.audio_book_notstarted),
        AudioBooksFilterType.NOT_STARTED
    )
    private val continuingFilter = AudioBooksCategory(
        resourceProvider.getString(R.string.audio_book_continuing),
        AudioBooksFilterType.CONTINUES
    )
    private val markedCompletedFilter = AudioBooksCategory(
        resourceProvider.getString(R.string.audio_book_markascompleted),
        AudioBooksFilterType.MARKED_COMPLETED
    )
    private val completedFilter = AudioBooksCategory(
        resourceProvider.getString(R.string.audio_book_completed),
        AudioBooksFilterType.NATURAL_COMPLETED
    )

    /**
     * Filled by buildFilterItems in init, which runs after mutableState has been created from this
     * list while it was still empty.
     */
    private val filterItems = mutableListOf<AudioBooksCategory>()
    private var selectedFilter: AudioBooksFilterType = AudioBooksFilterType.All

    private val mutableState = MutableStateFlow(
        AudioBooksCategoryTabData(
            selectedFilter,
            filterItems
        )
    )
    val state: StateFlow<AudioBooksCategoryTabData> = mutableState

    private val mutableSections = MutableStateFlow<List<ContentItem<*>>>(emptyList())
    val sections: StateFlow<List<ContentItem<*>>> = mutableSections

    private val mutableEditMode = MutableStateFlow(false)
    val editMode: StateFlow<Boolean> = mutableEditMode

    private val mutableOfflineIds = MutableStateFlow(StableValue(emptyList<Long>()))
    val offlineIds: StateFlow<StableValue<List<Long>>> = mutableOfflineIds


    /**
     * Starts at 0 and is not loaded by init, so the first list arrives only after refresh or
     * selectFilter. reload resets it to 1, and each loadNextPage raises it before fetching, so the
     * first call after a reload asks for page 2.
     */
    var page = 0
    var endReached = false
    /**
     * Set only by loadNextPage and cleared when any list result arrives, so a late reload result
     * also releases a pending page guard.
     */
    private var loading = false
    private val pageSize = 10

    init {
        buildFilterItems()
        loadOfflineIds()
    }

    // Keeps only the filters whose menu key is present in the menu configuration, in menu order.
    private fun buildFilterItems() {
        val items = getAudioBookFilterItems()
        filterItems.clear()
        items.forEach {
            when {
                it.menuKey == notStartedFilter.type.menuKey -> filterItems.add(notStartedFilter)
                it.menuKey == continuingFilter.type.menuKey -> filterItems.add(continuingFilter)
                it.menuKey == markedCompletedFilter.type.menuKey -> filterItems.add(markedCompletedFilter)
                it.menuKey == completedFilter.type.menuKey -> filterItems.add(completedFilter)
            }
        }
    }

    /**
     * Fetches page 1 with both the menu key and the id of the selected filter, and replaces the
     * whole section list with each emitted result.
     */
    private fun reload() {
        viewModelScope.launch {
            page = 1
            endReached = false

            getAudioBookMyListUseCase.execute(
                PageParams(selectedFilter.menuKey, selectedFilter.id, page, pageSize)
            ).collectLatest { result ->

                when (result) {
                    is Result.Success -> {

                        // With pageSize 10, a first page of 7 books sets endReached, so
                        // loadNextPage will not run. A page of exactly 10 leaves paging open.
                        endReached = result.data.isEmpty() || result.data.size < pageSize
                        loading = false

                        mutableSections.tryEmit(audioBookItems(result.data))
                    }

                    else -> {
                        // Any non-success result clears the list and stops paging until the next
                        // reload.
                        endReached = true
                        loading = false

                        mutableSections.tryEmit(emptyList())
                    }

                }
            }
        }
    }

    fun loadOfflineIds() {
        // Null entries are dropped before mapping to ids. The list is wrapped in StableValue for
        // the screen, and this is public so the screen can call it again when offline content
        // changes.
        val ids = IOManager.getInstance().onlyOfflineAudioBooks.filterNotNull().map(AudioBook::id)
        mutableOfflineIds.tryEmit(StableValue(ids))
    }

    fun refresh() {
        reload()
    }

    fun loadNextPage() {
        // The two guards make repeated scroll triggers harmless. loading is set before the
        // coroutine starts, so a second call made before the first one finishes returns here.
        if (endReached) return
        if (loading) return

        loading = true
        page++

        viewModelScope.launch {
            // Unlike reload, this request passes only the filter id as key, not the menu key.
            getAudioBookMyListUseCase.execute(
                PageParams(key = selectedFilter.id, page = page, limit = pageSize)
            ).collectLatest {

                it.getData()?.let {
                    // Copies into a new list rather than changing the current value in place, so
                    // the StateFlow sees a different value and emits it.
                    val items = mutableSections.value.toMutableList()
                    items.addAll(audioBookItems(it))
                    mutableSections.tryEmit(items)
                }

                // An empty or short page means there is nothing more to load.
                if (it.getData().isNullOrEmpty()) {
                    endReached = true
                } else if ((it.getData() as List<AudioBook>).size < pageSize) {
                    endReached = true
                }

                // Cleared on every emission, so an emission with no data still re-enables paging
                // unless endReached was set above.
                loading = false
            }


        }
    }

    fun deleteItem(fizySectionItem: ContentItem<*>) {
        viewModelScope.launch {
            // The delete goes by the entry's title, and on failure the stack trace is only printed
            // and the list stays as it is.
            val result = deleteAudioBookActionsUseCase.invoke(fizySectionItem.title)
            when (result) {
                is Result.Failure -> result.exception.printStackTrace()

                is Result.Success -> {
                    // Removes every section whose title equals the deleted one, so entries that
                    // share that title disappear together.
                    mutableSections.emit(mutableSections.value.filter { item ->
                        item.title != fizySectionItem.title
                    })
                    sendEvent(Skip)

                    // Expects the item carried by the entry to be an AudioBook, because the cast
                    // throws otherwise.
                    AnalyticsManagerV1.sendAudioBooksDeleteEvent(fizySectionItem.item as AudioBook)
                }
            }
        }
    }

    fun toggleEditMode() {
        viewModelScope.launch {
            mutableEditMode.emit(!mutableEditMode.value)
        }
    }

    /**
     * Picking NOT_STARTED while All is active narrows the chips to the NOT_STARTED chip and sends
     * a tab event. Picking NOT_STARTED again returns to All with all chips and sends no event.
     */
    fun selectFilter(type: AudioBooksFilterType) {
        viewModelScope.launch {

            // Selecting the active filter again switches back to All.
            selectedFilter =
                if (selectedFilter == type) AudioBooksFilterType.All
                else type

            // reload launches its own coroutine, so the list fetch runs alongside the state
            // updates below, not before them.
            reload()

            // This interim state carries the tapped type and no chips, and the emission below
            // replaces it at once. Because a StateFlow only keeps its latest value, collectors may
            // never see this one.
            mutableState.emit(
                AudioBooksCategoryTabData(
                    type,
                    emptyList()
                )
            )


            when (selectedFilter) {
                AudioBooksFilterType.All -> {
                    mutableState.emit(
                        state.value.copy(selectedType = selectedFilter, items = filterItems)
                    )
                }

                else -> {
                    AnalyticsManagerV1.sendAudioBooksTabEvent(selectedFilter.tabAnalyticsName)
                    mutableState.emit(
                        state.value.copy(
                            selectedType = selectedFilter,
                            items = filterItems.filter { it.type == selectedFilter })
                    )
                }
            }
        }
    }
}
