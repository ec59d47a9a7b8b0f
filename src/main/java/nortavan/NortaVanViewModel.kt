/*
 * Holds the media list shown for a NortaVan and runs playlist actions on its items. The list is
 * built once at construction from nortaVan's media and exposed through state, and buildOptions
 * assembles a more-options dialog for one item. Selection and removal each launch a coroutine in
 * viewModelScope that reads nortaVan's playlist and calls one of three use cases built over the
 * same repository. On success, selection reports through result, while removal edits the state
 * list in place and emits on removalEvents.
 */
package nortavan

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.gncplay.base.arch.Event
import app.extensions.AppConditions
import app.extensions.MediaUtils
import app.extensions.isOwnPlaylist
import app.media3.HideMode
import app.media3.PlaylistCardState
import com.sysabex.model.base.MediaItem
import app.moreoptions.MoreOptionsDialog
import app.playlist6.HideMediaUseCase
import app.playlist6.AddMediaToPlaylistUseCase
import app.playlist6.RemoveMediaFromPlaylistUseCase
import app.repository.PlaylistMediaRepository
import com.sysabex.api.successOr
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.util.ActionDispatcherHolder
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.view.fragment.songs.NortaVan
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NortaVanViewModel(private var context: Context,
                             val nortaVan: NortaVan,
                             private var playListRepository: PlaylistMediaRepository) : ViewModel() {

    /**
     * Null until init runs, then the list built from nortaVan. removeSong mutates this same list
     * object rather than setting a new one.
     */
    private val mutableState = MutableStateFlow<CloseableList<MediaItem<BaseMedia>>?>(null)
    val state: StateFlow<CloseableList<MediaItem<BaseMedia>>?> = mutableState
    /**
     * Emits true after each successful removal. The state flow does not re-emit when its list is
     * changed in place, so this is what tells observers to refresh; replay = 1 hands the last
     * signal to a collector that subscribes later.
     */
    val removalEvents = MutableSharedFlow<Boolean>(replay = 1)

    private val removeSongUseCase = AddMediaToPlaylistUseCase(playListRepository, ActionDispatcherHolder.actionDispatcher)

    private val hiddenMediaUseCase = RemoveMediaFromPlaylistUseCase(playListRepository)

    private val addSongUseCase = HideMediaUseCase(playListRepository)

    private val resultLiveData = MutableLiveData<Event<PlaylistCardState>>()
    val result: LiveData<Event<PlaylistCardState>> = resultLiveData

    init {
        // tryEmit on a MutableStateFlow always succeeds, so state holds the converted list as soon
        // as the model exists.
        mutableState.tryEmit(MediaUtils.toMediaItems(nortaVan.getMediaList(), context ))
    }

    fun buildOptions(media: BaseMedia): MoreOptionsDialog.Builder {
        val builder = MoreOptionsDialog.Builder().withMedia(media)
            .withArtistList(media.artists)
            .withMediaList(arrayListOf(media))
            .withPlaylist(nortaVan.getPlaylist())
            .withDataSource(MediaDataSource(nortaVan.getSourceString(), nortaVan.getMediaSource()))

        // Exactly one of the two is added: remove from the list for own playlists, add to a list
        // otherwise.
        if (nortaVan.getPlaylist()?.isOwnPlaylist() == true) builder.withRemoveFromListOption()
        else builder.withAddToListOption()
        // Hide is offered only when capabilities exist and mark the media as HIDEABLE and the
        // stream code is not restricted; null capabilities mean no hide option.
        if (nortaVan.getCapabilities()?.hideMediaCapability == HideMode.HIDEABLE && AppConditions.isNotRestricted(media.streamCode))
            builder.withHideOption()
        builder.withSongRadioOption()
        // The album and its go-to option apply only to songs.
        if (media is Song) {
            builder.withAlbum(media.album)
            builder.withGoToAlbumOption()
        }
        builder.withGoToArtistOption()
        builder.withShareOption()
        return builder
    }

    /**
     * Hidden media go to addHiddenMedia and visible media to addMedia; both post Positioned(index,
     * media) on result only on success, so a failure leaves observers untouched.
     */
    fun onMediaSelected(index: Int, media: BaseMedia) {
        if (media.isHidden)
            addHiddenMedia(index, media)
        else
            addMedia(index, media)

    }

    private fun addHiddenMedia(index: Int, media: BaseMedia) {
        viewModelScope.launch {
            // Without a playlist the coroutine ends silently and nothing is posted.
            val selectedPlayList = nortaVan.getPlaylist() ?: return@launch
            // This use case receives only the playlist id, while addMedia passes the whole
            // playlist.
            val result = hiddenMediaUseCase(RemoveMediaFromPlaylistUseCase.Params(selectedPlayList.id, media,
                AnalyticsDirection.SONG_OPTIONS,nortaVan.getMediaSource()))
            // successOr(false) turns a failed result into false, so errors post nothing.
            if (result.successOr(false)) {
                resultLiveData.postValue(Event(PlaylistCardState.Positioned(index, media)))
            }
        }
    }

    private fun addMedia(index: Int, media: BaseMedia) {
        viewModelScope.launch {
            val selectedPlayList = nortaVan.getPlaylist() ?: return@launch
            val result = addSongUseCase(HideMediaUseCase.Params(selectedPlayList, media,
                AnalyticsDirection.SONG_OPTIONS,nortaVan.getMediaSource()))
            if (result.successOr(false)) {
                resultLiveData.postValue(Event(PlaylistCardState.Positioned(index, media)))
            }
        }
    }

    fun removeSong(index: Int, id: String) {
        viewModelScope.launch {
            val selectedPlayList = nortaVan.getPlaylist() ?: return@launch
            val result = removeSongUseCase(AddMediaToPlaylistUseCase.Params(selectedPlayList, id))
            if (result.successOr(false)) {
                // The index must still match the row of id when the call returns; if state is null
                // nothing is removed, but removalEvents still fires.
                state.value?.removeAt(index)
                removalEvents.tryEmit(true)
            }
        }
    }
}
