package addmedia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType
import app.playlist2.AddToPlaylistPayload
import app.playlist3.AddSongsToPlaylistRemote
import app.playlist4.PlaylistRepositoryImpl
import app.playlist7.PlaylistType
import app.playlists.ContextStrings
import app.playlists.awaitApiResponse
import app.repository.SearchRepository
import app.repository.SearchRepository2
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.VideoPlayList
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.usecase.Result
import com.sysabex.gncplay.util.ActionDispatcherHolder
import com.sysabex.gncplay.util.RemoteConfigManager
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import com.sysabex.model.FastSearch
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import discovery.compose.FizySectionItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uievent.ShowTitle

/**
 * Behind [AddMediaToMediaPlayListBottomSheet]: searches songs (song lists) or videos (video lists)
 * and adds the picked ones to the list of [mediaPlaylistData]. Before anything is typed the sheet
 * shows the list's suggested media. An added media leaves the result list and is announced through
 * [eventFlow]; [hasMediaAdded] tells the list screen whether it must reload.
 */
class PlaylistSearchViewModel(
    val mediaPlaylistData: MediaPlaylistData,
    private val searchRepository: SearchRepository,
    private val addSongsUseCase: AddSongsToPlaylistRemote,
) : ViewModel() {

    // Rows are keyed by media id in the sheet's list, so a media shows once.
    private val suggestions: List<FizySectionItem<*>> =
        mediaPlaylistData.suggestedMediaList.map { mediaRow(it) }.distinctBy { it.contentId }

    private val mutableItems = MutableStateFlow(suggestions)
    val itemsFlow: StateFlow<List<FizySectionItem<*>>> = mutableItems

    private val mutableQuery = MutableStateFlow("")
    val queryFlow: StateFlow<String> = mutableQuery

    private val mutableLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = mutableLoading

    private val mutableEvents = MutableSharedFlow<ShowTitle>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<ShowTitle> = mutableEvents

    private var mediaAdded = false
    private var page = 1
    private var endReached = false
    private var searchJob: Job? = null

    private val searchType: String
        get() = if (mediaPlaylistData.mediaPlayListType == PlaylistType.VIDEO_PLAYLIST) TYPE_VIDEO else TYPE_SONG

    fun hasMediaAdded(): Boolean = mediaAdded

    /** A new text restarts the search from its first page after a short typing pause; an empty text shows the suggestions again. */
    fun onSearchKeyChanged(query: String) {
        mutableQuery.value = query
        searchJob?.cancel()
        page = 1
        endReached = false
        if (query.isBlank()) {
            mutableLoading.value = false
            mutableItems.value = suggestions
            return
        }
        searchJob = viewModelScope.launch {
            delay(SEARCH_DELAY_MS)
            val found = search(query, 1)
            mutableItems.value = found.map { mediaRow(it) }.distinctBy { it.contentId }
            endReached = found.size < PAGE_SIZE
        }
    }

    /** The next page of the current search, appended; nothing while a page is loading or after the last one. */
    fun loadMore() {
        val query = mutableQuery.value
        if (query.isBlank() || endReached || searchJob?.isActive == true) return
        searchJob = viewModelScope.launch {
            val found = search(query, page + 1)
            if (found.isNotEmpty()) {
                page += 1
                mutableItems.value = (mutableItems.value + found.map { mediaRow(it) }).distinctBy { it.contentId }
            }
            endReached = found.size < PAGE_SIZE
        }
    }

    private suspend fun search(query: String, pageNo: Int): List<BaseMedia> {
        mutableLoading.value = true
        try {
            // SearchRepository2's order: type, text, page, page size, search algorithm.
            return withContext(Dispatchers.IO) {
                searchRepository.searchFastByType(searchType, query, pageNo, PAGE_SIZE, RemoteConfigManager.searchAlgorithm.name)
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            return emptyList()
        } finally {
            mutableLoading.value = false
        }
    }

    /** Adds the row's media to the list; on success the row leaves the results and its name is announced. */
    fun addMediaToPlayList(item: FizySectionItem<*>) {
        val media = item.item as? BaseMedia ?: return
        viewModelScope.launch {
            val added = when (mediaPlaylistData.mediaPlayListType) {
                PlaylistType.SONG_PLAYLIST -> mediaPlaylistData.playlist?.let {
                    val result = addSongsUseCase(AddToPlaylistPayload(it, arrayListOf(media), false))
                    result is Result.Success && result.value
                } ?: false
                PlaylistType.VIDEO_PLAYLIST -> mediaPlaylistData.videoPlaylist?.let { addVideo(it, media) } ?: false
                else -> false
            }
            if (added) {
                mediaAdded = true
                mutableItems.value = mutableItems.value.filterNot { it.contentId == item.contentId }
                mutableEvents.emit(ShowTitle(media.name.orEmpty()))
            }
        }
    }

    /** Adds one video to a video list on the server (the list's "add videos" call); false on any failure. */
    private suspend fun addVideo(videoPlaylist: VideoPlayList, media: BaseMedia): Boolean = withContext(Dispatchers.IO) {
        try {
            val added = RetrofitAPI.getInstance().service.addVideoToPlaylist(videoPlaylist.id, media.id)
                .awaitApiResponse().successOrThrow(false)
            if (added) AnalyticsManagerV1.sendAddVideoToPlaylist(arrayListOf(media))
            added
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            false
        }
    }

    object Factory {
        fun createViewModel(context: Context, mediaPlaylistData: MediaPlaylistData): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val strings = ContextStrings(context.applicationContext)
                    return PlaylistSearchViewModel(
                        mediaPlaylistData,
                        SearchRepository2(),
                        AddSongsToPlaylistRemote(PlaylistRepositoryImpl(strings), ActionDispatcherHolder.actionDispatcher),
                    ) as T
                }
            }
    }

    companion object {
        private const val TYPE_SONG = "song"
        private const val TYPE_VIDEO = "video"
        private const val PAGE_SIZE = 20
        private const val SEARCH_DELAY_MS = 300L
    }
}

/** One media row of the list sheets (add media, edit list): name, artist, cover; keyed by the media id. */
fun mediaRow(media: BaseMedia): FizySectionItem<BaseMedia> = object : ContentItem<BaseMedia>() {
    override val item: BaseMedia = media
    override val title: String = media.name.orEmpty()
    override val subtitle: String = when (media) {
        is FastSearch -> media.extra?.artistname.orEmpty()
        else -> media.artistName.orEmpty()
    }
    override val rank: Int = 0
    override val imageUrl: String = when (media) {
        is Song -> media.imagePath.orEmpty()
        is Video -> media.imagePath.orEmpty()
        is FastSearch -> media.imagePath.orEmpty()
        else -> ""
    }
    override val deeplink: String = ""
    override val contentId: String = media.id.orEmpty()
    override val isEnabled: Boolean = media.isPlayable
    override val viewType: ItemDisplayType =
        if (media is Video) ItemDisplayType.RECTANGLE_HORIZONTAL_OPTION else ItemDisplayType.SQUARE_HORIZONTAL_OPTION
}
