/*
 * The edit screen's state lives here: the init block loads the list's media once on the IO
 * dispatcher into items and keeps their ids in loadedIds. Drags go through canDragOver and
 * moveItem, and selection through addOrRemoveSelectedMedia and removeSelectedMedias, all editing
 * items in place. save compares the current ids with loadedIds and, on a change, sends the whole
 * remaining id list through sendIds, then reports the outcome on eventFlow. Factory builds the
 * view model with a PlaylistRepositoryImpl for song lists, while video lists go straight to
 * ApiService.
 */
package edit.playlist

import addmedia.mediaRow
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.ContentItem
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistRepositoryImpl
import app.playlist7.PlaylistType
import app.playlists.ContextStrings
import app.playlists.awaitApiResponse
import com.sysabex.api.ApiService
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import com.sysabex.model.PlaylistSongs
import com.sysabex.model.VideoPlaylistVideos
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.burnoutcrew.reorderable.ItemPosition
import uievent.FailureEvent
import uievent.NoChangeEvent
import uievent.SuccessEvent
import uievent.UiEvent

/**
 * Behind [EditMediaPlayListItemsBottomSheet]: the media of a song or video list, which the user
 * reorders by dragging and removes by selecting. [save] sends the new order (without the removed
 * media) to the server, which replaces the list's content with it.
 */
class PlaylistEditViewModel(
    private val mediaPlaylistData: MediaPlaylistData,
    private val songLists: PlaylistDataSource,
) : ViewModel() {

    /** The rows as shown, in their current order (a snapshot list, so moves redraw the list). */
    val items: SnapshotStateList<ContentItem<*>> = mutableStateListOf()

    /**
     * Ids in tap order; a row counts as selected while its contentId is in this list.
     */
    private val mutableSelectedIds = MutableStateFlow<List<String>>(emptyList())
    val selectedIds: StateFlow<List<String>> = mutableSelectedIds

    /** The "unsaved changes" question is shown. */
    private val mutableShowDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = mutableShowDialog

    /**
     * There is no replay, so an event emitted while nothing collects is lost; the one extra slot
     * lets save's tryEmit succeed without suspending while that slot is free.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<UiEvent> = mutableEvents

    /** The media ids as loaded, to tell whether anything changed. */
    private var loadedIds: List<String> = emptyList()

    init {
        viewModelScope.launch {
            // Any failure other than cancellation shows an empty list instead of ending the
            // coroutine; cancellation is rethrown so a cleared view model stops.
            val media = try {
                loadMedia()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emptyList()
            }
            // Rows are keyed by media id in the list, so a media shows once.
            val rows = media.map { mediaRow(it) }.distinctBy { it.contentId }
            items.addAll(rows)
            // Taken from the deduplicated rows, so a list holding a repeated media still counts as
            // unchanged until the user edits it.
            loadedIds = rows.map { it.contentId }
        }
    }

    private suspend fun loadMedia(): List<BaseMedia> = withContext(Dispatchers.IO) {
        // Only song and video lists load media; any other type, or a missing playlist object,
        // yields no rows.
        when (mediaPlaylistData.mediaPlayListType) {
            PlaylistType.SONG_PLAYLIST -> mediaPlaylistData.playlist?.let { songLists.getPlaylistSongs(it.id) }.orEmpty()
            PlaylistType.VIDEO_PLAYLIST -> mediaPlaylistData.videoPlaylist?.let {
                ApiService.getInstance().service2.getVideosFromVideoList(it.id, false)
                    .awaitApiResponse().successOrThrow(emptyList())
            }.orEmpty()
            else -> emptyList()
        }
    }

    private fun currentIds(): List<String> = items.map { it.contentId }

    /**
     * Plain list equality, so both a reorder and a removal count: loaded [a,b,c] against current
     * [b,a,c] or [a,c] is a change.
     */
    fun hasOrderChanged(): Boolean = currentIds() != loadedIds

    fun moveItem(from: ItemPosition, to: ItemPosition) {
        if (from.index !in items.indices || to.index !in items.indices) return
        // The row is removed first, so to.index applies to the shortened list: [a,b,c] moved from
        // 0 to 2 becomes [b,c] and then [b,c,a].
        items.add(to.index, items.removeAt(from.index))
    }

    /** Only the list's own rows take a dragged row. */
    fun canDragOver(draggedOver: ItemPosition, dragging: ItemPosition): Boolean =
        items.any { it.contentId == draggedOver.key }

    fun addOrRemoveSelectedMedia(item: ContentItem<*>) {
        val selected = mutableSelectedIds.value
        // Toggles: with [x] selected, tapping y gives [x,y], and tapping x again then gives [y].
        mutableSelectedIds.value =
            if (item.contentId in selected) selected - item.contentId else selected + item.contentId
    }

    fun clearSelectedMedias() {
        mutableSelectedIds.value = emptyList()
    }

    /** Takes the selected rows out of the list (saved with [save]). */
    fun removeSelectedMedias() {
        // A set for the lookup; clearing the selection afterwards keeps no ids of rows that are
        // gone.
        val selected = mutableSelectedIds.value.toSet()
        items.removeAll { it.contentId in selected }
        mutableSelectedIds.value = emptyList()
    }

    fun showMediaListStateChanged(show: Boolean) {
        mutableShowDialog.value = show
    }

    /** Sends the list's new content; NoChangeEvent when nothing changed, else SuccessEvent or FailureEvent. */
    fun save() {
        mutableShowDialog.value = false
        if (!hasOrderChanged()) {
            mutableEvents.tryEmit(NoChangeEvent)
            return
        }
        // Read before the launch, so edits made while the request runs are not sent with it.
        val ids = currentIds()
        viewModelScope.launch {
            val saved = try {
                withContext(Dispatchers.IO) { sendIds(ids) }
            } catch (e: Exception) {
                // A thrown error, such as a list id that does not parse as a Long in sendIds,
                // becomes a FailureEvent; cancellation is rethrown.
                if (e is CancellationException) throw e
                false
            }
            // loadedIds moves only on success, so after a failure the same edits still count as a
            // change and can be saved again.
            if (saved) loadedIds = ids
            mutableEvents.emit(if (saved) SuccessEvent else FailureEvent)
        }
    }

    private suspend fun sendIds(ids: List<String>): Boolean = when (mediaPlaylistData.mediaPlayListType) {
        // The song list gets the full list of remaining ids; a null answer from the data source
        // counts as not saved.
        PlaylistType.SONG_PLAYLIST -> mediaPlaylistData.playlist?.let {
            songLists.removeSongsFromPlaylist(PlaylistSongs(it.id.toLong(), ids)) ?: false
        } ?: false
        PlaylistType.VIDEO_PLAYLIST -> mediaPlaylistData.videoPlaylist?.let {
            ApiService.getInstance().service2.updateVideoPlayListSongs(VideoPlaylistVideos(it.id.toLong(), ids))
                .awaitApiResponse().successOrThrow(false)
        } ?: false
        else -> false
    }

    companion object {
        val factory = Factory

        object Factory {
            /**
             * The repository receives the application context, not the one passed in, and whatever
             * model class is requested gets a PlaylistEditViewModel cast to it.
             */
            fun create(context: Context, mediaPlaylistData: MediaPlaylistData): ViewModelProvider.Factory =
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        PlaylistEditViewModel(
                            mediaPlaylistData,
                            PlaylistRepositoryImpl(ContextStrings(context.applicationContext)),
                        ) as T
                }
        }
    }
}
