package addtoplaylist

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType
import app.language.ImageUrlResizer
import app.media2.UpdateSongInPlayListUseCase
import app.playlist2.PlaylistScreenMode
import app.playlist2.PlaylistScreenModes
import app.playlist3.PlaylistListUseCase
import app.playlist4.PlaylistRepositoryImpl
import app.playlists.ContextStrings
import app.playlists.awaitApiResponse
import app.repository.SongApi
import app.usecase.Result
import com.sysabex.api.ApiService
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist
import com.sysabex.model.UpdateSongInMyPlayList
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uievent.Pause
import uievent.Play2
import uievent.UiEvent

/**
 * Behind [AddMediaToPlayListsBottomSheet]: loads the user's own lists and splits them into those
 * that already hold [media] (ticked; unticking puts them in [mediaRemoveList]) and the others
 * (ticking puts them in [mediaAddList]). Complete sends both in one "update song in lists" call;
 * [eventFlow] then says Pause (lists changed: the host is told) or Play2 (nothing to change, or the
 * call failed: the sheet just closes).
 */
class AddToPlaylistViewModel(
    private val media: BaseMedia,
    private val playlistRepository: PlaylistRepositoryImpl,
    private val playlistListUseCase: PlaylistListUseCase,
    private val updateSongInPlayListUseCase: UpdateSongInPlayListUseCase,
    private val newListName: String,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow<AddMediaUiState>(AddMediaUiState.Loading)
    val uiState: StateFlow<AddMediaUiState> = mutableUiState

    private val mutableExistList = MutableStateFlow<List<ContentItem<*>>>(emptyList())
    val mediaExistList: StateFlow<List<ContentItem<*>>> = mutableExistList

    private val mutableNotExistList = MutableStateFlow<List<ContentItem<*>>>(emptyList())
    val mediaNotExistList: StateFlow<List<ContentItem<*>>> = mutableNotExistList

    private val mutableAddList = MutableStateFlow<List<ContentItem<*>>>(emptyList())
    val mediaAddList: StateFlow<List<ContentItem<*>>> = mutableAddList

    private val mutableRemoveList = MutableStateFlow<List<ContentItem<*>>>(emptyList())
    val mediaRemoveList: StateFlow<List<ContentItem<*>>> = mutableRemoveList

    private val mutableCreateEnabled = MutableStateFlow(false)
    val isCreateEnabled: StateFlow<Boolean> = mutableCreateEnabled

    private val mutableSuggestedName = MutableStateFlow("")
    val suggestedNewPlayListName: StateFlow<String> = mutableSuggestedName

    // Set while a call is on its way, so Complete cannot send twice.
    private val mutableCompleteDisabled = MutableStateFlow(true)
    val isCompleteDisabled: StateFlow<Boolean> = mutableCompleteDisabled

    /** BaseMedia's media type; 5 (episode) changes the new-list row's texts. */
    val mediaType: Int = media.mediaType.toInt()

    private val mutableEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<UiEvent> = mutableEvents

    init {
        loadPlaylists()
    }

    private fun loadPlaylists() {
        mutableUiState.value = AddMediaUiState.Loading
        mutableCompleteDisabled.value = true
        viewModelScope.launch {
            val result = playlistListUseCase(
                PlaylistScreenMode(
                    PlaylistScreenModes.ListScope.SELF,
                    PlaylistScreenModes.PlaylistVisibility.ALL_WITHOUT_LIKED_SONGS,
                ),
            )
            val playlists = (result as? Result.Success)?.value
            if (playlists == null) {
                mutableUiState.value = AddMediaUiState.Error
                return@launch
            }
            val holding = listsHoldingMedia()
            val rows = playlists.map { playlistRow(it) }
            mutableExistList.value = rows.filter { it.contentId in holding }
            mutableNotExistList.value = rows.filterNot { it.contentId in holding }
            mutableAddList.value = emptyList()
            mutableRemoveList.value = emptyList()
            mutableSuggestedName.value = "$newListName ${playlists.size + 1}"
            mutableCompleteDisabled.value = false
            mutableUiState.value = AddMediaUiState.Success
        }
    }

    /** The ids of the user's lists that hold the media (the "lists with song" call); none on failure. */
    private suspend fun listsHoldingMedia(): Set<String> = withContext(Dispatchers.IO) {
        try {
            ApiService.getInstance().service2.getSongExistInPlaylists(media.id).awaitApiResponse()
                .successOrThrow(emptyList()).mapNotNull { it.id }.toSet()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            emptySet()
        }
    }

    /** A list that holds the media: unticked rows are taken out on Complete. */
    fun addOrRemoveExistMedia(item: ContentItem<*>) {
        mutableRemoveList.value = toggle(mutableRemoveList.value, item)
    }

    /** A list that does not hold the media: ticked rows get it on Complete. */
    fun addOrRemoveNotExistMedia(item: ContentItem<*>) {
        mutableAddList.value = toggle(mutableAddList.value, item)
    }

    private fun toggle(list: List<ContentItem<*>>, item: ContentItem<*>): List<ContentItem<*>> =
        if (list.contains(item)) list - item else list + item

    /** The new-list row turns into a name field. */
    fun setCreateNewPlayListAvailability() {
        mutableCreateEnabled.value = true
    }

    /** Creates a list of that name holding the media, then shows the lists again (the new one among those that hold it). */
    fun createNewPlaylist(name: String) {
        if (name.isBlank()) return
        mutableCompleteDisabled.value = true
        viewModelScope.launch {
            val created = withContext(Dispatchers.IO) {
                try {
                    playlistRepository.createPlaylist(name, false, arrayListOf(media))
                    true
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    false
                }
            }
            mutableCreateEnabled.value = false
            if (created) loadPlaylists() else mutableCompleteDisabled.value = false
        }
    }

    /** Complete: adds the media to the ticked lists and takes it out of the unticked ones, then closes the sheet. */
    fun updateMedia() {
        val addIds = mutableAddList.value.map { it.contentId }
        val removeIds = mutableRemoveList.value.map { it.contentId }
        if (addIds.isEmpty() && removeIds.isEmpty()) {
            mutableEvents.tryEmit(Play2)
            return
        }
        mutableCompleteDisabled.value = true
        viewModelScope.launch {
            val result = updateSongInPlayListUseCase(UpdateSongInMyPlayList(media.id.orEmpty(), addIds, removeIds))
            mutableCompleteDisabled.value = false
            mutableEvents.emit(if (result is Result.Success && result.value) Pause else Play2)
        }
    }

    object Factory {
        fun createFactory(context: Context, media: BaseMedia): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val repository = PlaylistRepositoryImpl(ContextStrings(context.applicationContext))
                    return AddToPlaylistViewModel(
                        media,
                        repository,
                        PlaylistListUseCase(repository, null),
                        UpdateSongInPlayListUseCase(SongApi()),
                        context.getString(R.string.new_list_title),
                    ) as T
                }
            }
    }
}

/**
 * One list row of the sheet: name, song count (the imageUrl slot, the app's rows' second line); keyed by the list id.
 * Its cover (FizySectionItemImage) reads the subtitle slot, as the home's list rows give it (ListItemMappers.playlistItem),
 * with the rank slot's placeholder drawable: a row without one could not be drawn (no resource 0).
 */
private fun playlistRow(playlist: Playlist): ContentItem<Playlist> = object : ContentItem<Playlist>() {
    override val item: Playlist = playlist
    override val title: String = playlist.name.orEmpty()
    override val subtitle: String = ImageUrlResizer.resizeUrl(playlist.mobileImageUrl, 320)
    override val rank: Int = R.drawable.ic_playlist_placeholder
    override val imageUrl: String = playlist.songCount.toString()
    override val deeplink: String = ""
    override val contentId: String = playlist.id.orEmpty()
    override val isEnabled: Boolean = true
    override val viewType: ItemDisplayType = ItemDisplayType.SQUARE_HORIZONTAL_OPTION
}
