/*
 * Keeps the rows shown on a playlist detail screen and drives the recycler adapter that draws
 * them. bindAdapterData is the entry point: it rebuilds mediaList from an AdapterHolderData and
 * may re-sort it. It then creates or refreshes one LinearRecyclerAdapter, adds it to the shared
 * ConcatAdapter and, when the list accepts offers, sets up the suggestion presenter. Later calls
 * such as sortMedia, swapItems, removeMediaAt and onSongSelected change mediaList in place and
 * then notify the adapter. Totals, popups, scrolling and playback requests go back to the host
 * through MediaListDetailListener, and per-row styling goes through the MediaRowStyler functions.
 */
package app.mediaqueue

import app.media.action.MediaActionCache
import app.media.action.MediaActionStore
import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import app.album.AbstractMediaItem
import com.sysabex.gncplay.manager.IOManager
import app.extensions.MediaUtils
import app.extensions.PlayerUiHelpers
import app.extensions.isLikedSongsType
import app.media.DefaultSongListHolder
import app.media.SuggestionListener
import app.media.SuggestionSongPresenter
import app.media3.OfferMode
import app.media3.OrderMode
import app.media3.PlaylistCardState
import app.media3.SortableMode
import app.ui.playlistdetail.AdapterHolderData
import app.ui.playlistdetail.getCurrentSongs
import app.ui.playlistdetail.isReadOnly
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.playlistDetail.songRowLayout
import com.sysabex.model.Playlist
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.base.arch.Event
import com.sysabex.model.base.MediaItem
import java.text.Collator
import java.util.Collections
import java.util.Locale

/**
 * Owns the displayed [mediaList] and every interaction with it: sorting, adapter creation/sync,
 * selection, download-state refresh and the suggestion (offer) bookkeeping. Changes that concern
 * the hosting screen are reported through [detailListener].
 */
class MediaListController(
    private val context: Context,
    private val detailListener: MediaListDetailListener,
) : SuggestionListener {

    /**
     * Passed into the adapter's constructor and returned by getMediaCache, so both work on the
     * same cache.
     */
    private val mediaCache = MediaActionCache(MediaActionStore())
    /**
     * Handed to the suggestion presenter and returned by getAdapterList; bindAdapterData adds
     * recyclerAdapter to it at most once.
     */
    private val adapterList = ConcatAdapter()
    /**
     * Cleared and refilled on every bind, so an index taken before a bind may point at a different
     * row afterwards.
     */
    private val mediaList = CloseableList<MediaItem<BaseMedia>>()

    /**
     * Created on the first bind of an offerable, writable list; while it is null, getOfferedMedia
     * returns an empty list.
     */
    private var offerController: SuggestionSongPresenter? = null
    private var recyclerAdapter: LinearRecyclerAdapter<BaseMedia>? = null
    /**
     * Null until a bind supplies a rule; getShuffleRule falls back to ShuffleRule.unset().
     */
    private var shuffleRule: ShuffleRule? = null

    /**
     * Kept across binds so each bind can re-apply it; the start value 0 falls into the
     * comparator's else branch and leaves the order unchanged.
     */
    private var sortMode = 0
    /**
     * Copied into each suggested row through setMarked in onSongSelected.
     */
    private var draggable = false
    /**
     * Decides whether a rebind restores the previous selection and which selection mode new
     * suggested rows get.
     */
    private var selectable = false

    /**
     * Mode 5 is never re-sorted here: the list keeps its order and is only redrawn when
     * updateAdapter is true.
     */
    private fun refreshSortMode(sortMode: Int, updateAdapter: Boolean) {
        if (sortMode != 5) {
            sortMedia(sortMode, updateAdapter)
        } else if (updateAdapter) {
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Adds up each row's duration, so an empty list reports 0 to the host.
     */
    private fun updateTotalDuration() {
        var totalDurationSeconds = 0
        for (item in mediaList) {
            totalDurationSeconds += item.getMedia().duration
        }
        detailListener.notifyDuration(totalDurationSeconds)
    }

    private fun popUpTypeFor(playlist: Playlist): PlaylistCardState =
        if (playlist.isLikedSongsType()) PlaylistCardState.Hidden else PlaylistCardState.Idle

    fun disableDragMode() {
        draggable = false
        recyclerAdapter?.unmarkAll()
    }

    fun disableSelectMode() {
        selectable = false
        recyclerAdapter?.deselectAll()
    }

    fun enableSelectMode(selectPlayableItemsOnly: Boolean) {
        selectable = true
        recyclerAdapter?.selectAll(selectPlayableItemsOnly)
    }

    /**
     * Builds a new ArrayList, so a caller that changes it leaves mediaList untouched.
     */
    fun getMediaList(): ArrayList<BaseMedia> = ArrayList(mediaList.map { it.getMedia() })

    fun getMediaCache(): MediaActionCache = mediaCache

    fun getAdapterList(): ConcatAdapter = adapterList

    /**
     * Any exception, such as an out-of-range position, yields null instead of failing.
     */
    fun getMediaAt(position: Int): BaseMedia? = try {
        mediaList[position].getMedia()
    } catch (e: Exception) {
        null
    }

    fun getVisibleMedia(): List<BaseMedia> = mediaList.filter { !it.isHidden() }.map { it.getMedia() }

    /**
     * Reads the selected flag stored on each row rather than asking the adapter.
     */
    fun getSelectableMedia(): List<BaseMedia> = mediaList.filter { it.selected.get() }.map { it.getMedia() }

    fun getShuffleRule(): ShuffleRule = shuffleRule ?: ShuffleRule.unset()

    fun getOfferedMedia(): List<BaseMedia> = offerController?.getSuggestionMedia().orEmpty()

    fun hasMedia(): Boolean = mediaList.isNotEmpty()

    /**
     * A row is marked playing when its id equals mediaId ignoring case, and the flag is cleared on
     * every other row.
     */
    fun highlightMediaById(mediaId: String) {
        highlightMedia(mediaList, mediaId)
        // The third adapter of the concatenated list is expected to be a LinearRecyclerAdapter
        if (adapterList.adapters.size > 2) {
            // A failed cast or lookup is swallowed, so only mediaList is highlighted in that case.
            try {
                val listAdapter = adapterList.adapters[2] as LinearRecyclerAdapter<BaseMedia>
                val itemList = listAdapter.items
                highlightMedia(itemList, mediaId)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Does nothing before any adapter is attached or while the list is empty.
     */
    fun refreshDownloadStates(updateSortMode: Boolean, downloadStatus: Int? = null) {
        if (adapterList.adapters.isEmpty()) return
        if (mediaList.isEmpty()) return

        if (updateSortMode && downloadStatus != null && downloadStatus == 7) {
            // This also stores 5 as the current sortMode, and it skips the redraw.
            sortMedia(5, false)
        }
        // updateSortMode is passed on as the isDownloadable flag, which controls the progress
        // indicator on each row.
        updateAllDownloadStates(mediaList, updateSortMode)
    }

    /**
     * The mode is stored even when the list is empty, so the next bind applies it.
     */
    fun sortMedia(sortMode: Int, updateAdapter: Boolean = true) {
        this.sortMode = sortMode
        if (mediaList.isNotEmpty()) {
            val comparator = SortComparator(sortMode)

            // Collections.sort is stable, so rows that compare equal, and every row under an
            // unknown mode, keep their relative order.
            Collections.sort(mediaList, comparator)
            if (updateAdapter) {
                recyclerAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun clearMedia() {
        mediaList.clear()
        // The adapter reference is kept, so the next bind reuses it through setItems instead of
        // building a new one.
        recyclerAdapter?.release()
    }

    /**
     * index is only a hint: if the row there has another id, the first row carrying removedMediaId
     * is removed instead. For example, with index 2 holding "b" and removedMediaId "c" at position
     * 4, position 4 is removed.
     */
    fun removeMediaAt(index: Int, removedMediaId: String) {
        try {
            val mediaIndex = if (mediaList[index].getMediaId() == removedMediaId) {
                index
            } else {
                mediaList.indexOfFirst { it.getMediaId() == removedMediaId }
            }

            mediaList.removeAt(mediaIndex)
            recyclerAdapter?.notifyDataSetChanged()

            if (mediaList.isEmpty()) {
                offerController?.setCurrentSongs(null, false)
            }
            // If the lookup or removal throws, the empty catch skips the redraw, the presenter
            // reset and this duration update.
            updateTotalDuration()
        } catch (_: Exception) {
        }
    }

    fun refreshAdapter() {
        recyclerAdapter?.toggleSelection()
    }

    fun bindAdapterData(
        adapterHolderData: AdapterHolderData,
        itemClickListener: LinearRecyclerAdapter.ItemClickListener<BaseMedia>,
        popUpListener: LinearRecyclerAdapter.RestrictedContentListener,
        holderListener: LinearRecyclerAdapter.HolderFirstActionListener,
        swipeHelper: SwipeReorderHelper?
    ) {
        // The shuffle type comes from the playlist and overrides the result's value; with no rule
        // in the result, shuffleRule becomes null.
        shuffleRule = adapterHolderData.songListResult.shuffleRule?.apply {
            shuffleType = adapterHolderData.playlist.getShuffleType()
        }

        // The selected ids are read before the list is cleared; the result is null when no adapter
        // exists yet.
        val cachedSelection = if (selectable) {
            recyclerAdapter?.getSelectedMedia()?.map { it.id }
        } else {
            emptyList()
        }
        mediaList.clear()

        val inflateLayoutId = adapterHolderData.playlist.songRowLayout()
        // Rows are numbered from 1, not 0.
        adapterHolderData.songListResult.songList.forEachIndexed { index, song ->
            val item = MediaUtils.toMediaItem(song, index + 1, context)

            // Selectability is only set for orderable lists, and read-only results lock their
            // rows.
            if (adapterHolderData.capabilities.orderCapability == OrderMode.ORDERABLE) {
                if (adapterHolderData.songListResult.isReadOnly()) {
                    item.setSelectable(false)
                } else {
                    item.setSelectable(true)
                }
            }
            mediaList.add(item)
        }
        if (adapterHolderData.capabilities.sortCapability == SortableMode.SORTABLE) {
            // No redraw here, because the adapter is given the list or created just below.
            refreshSortMode(sortMode, false)
        }
        if (recyclerAdapter == null) {
            recyclerAdapter =
                LinearRecyclerAdapter(
                    mediaList,
                    inflateLayoutId,
                    itemClickListener,
                    popUpListener,
                    -1,

                    swipeHelper?.touchHelper,
                    mediaCache,
                    1001,
                    holderListener
                )
        } else {
            // Later binds reuse the adapter and pass it the refilled list.
            recyclerAdapter?.setItems(mediaList)
        }

        // Guard so repeated binds do not add the same adapter to the ConcatAdapter twice.
        if (adapterList.adapters.contains(recyclerAdapter).not()) {
            adapterList.addAdapter(recyclerAdapter!!)
        }

        if (
                adapterHolderData.capabilities.offerSongCapability == OfferMode.OFFERABLE
                &&
                adapterHolderData.songListResult.isReadOnly().not()
        ) {
            // The presenter is built once over mediaList; later binds only pass it the refreshed
            // list.
            if (offerController == null) {
                offerController = SuggestionSongPresenter(
                    context, adapterList,  adapterHolderData.playlist, this, DefaultSongListHolder(mediaList))
            } else {
                offerController?.applyUpdates(mediaList)
            }
            offerController
                ?.setCurrentSongs(adapterHolderData.songListResult.getCurrentSongs(), adapterHolderData.playlist.isLikedSongsType())

        }
        updateTotalDuration()

        // The saved ids are restored by id, followed by selectAll(false), the same call
        // enableSelectMode makes with the playable-only flag off.
        if (selectable && !cachedSelection.isNullOrEmpty()) {
            recyclerAdapter?.selectByIds(cachedSelection)
            recyclerAdapter?.selectAll(false)
        }

        // The host is told last, after the list, adapter, presenter and total duration are all in
        // place.
        detailListener.onAdapterHolderLoaded()


    }

    /**
     * Only stores the mode; rows are re-sorted on the next bind or the next suggestion added.
     */
    fun setSortMode(sortMode: Int) {
        this.sortMode = sortMode
    }

    /**
     * Swaps two rows and notifies the adapter with a move instead of a full redraw; from and to
     * must be valid mediaList indices.
     */
    fun swapItems(from: Int, to: Int) {
        Collections.swap(mediaList, from, to)
        recyclerAdapter?.notifyItemMoved(from, to)
    }

    /**
     * An empty id is ignored, and only the first row with a matching id is updated and restyled.
     */
    fun setMediaHidden(mediaId: String, hidden: Boolean) {
        if (mediaId.isNotEmpty()) {
            val hiddenMedia = mediaList.firstOrNull { it.getMediaId() == mediaId }
            if (hiddenMedia != null) {
                hiddenMedia.getMedia().isHidden = hidden
                updateDownloadState(hiddenMedia, false)
            }
        }
    }

    /**
     * An out-of-range index is swallowed.
     */
    fun refreshItemAt(index: Int) {
        try {
            updateDownloadState(mediaList[index], false)
        } catch (e: Exception) {
        }
    }

    fun bindToActivity(activity: BaseActivity) {
        PlayerUiHelpers.syncListWithActiveMedia(mediaList, activity)
    }

    override fun onSongSelected(
        playlist: Playlist,
        baseMedia: BaseMedia,
        position: Int,
        removedPosition: Int) {

        // Example: with 10 rows the new item gets order 11.
        val order = mediaList.size + 1
        val item = MediaUtils.toMediaItem(baseMedia, order, context).apply {
            setSelectable(true)
            // Requires context to be a BaseActivity, otherwise the cast throws.
            PlayerUiHelpers.syncSelectedState(this, context as BaseActivity)
            setMarked(draggable)
            setSelectionMode(this@MediaListController.selectable)
        }
        // Liked-songs lists put the new row first and other lists put it last; the re-sort below
        // can still move it for any mode except 5.
        if (playlist.isLikedSongsType()) {
            mediaList.add(0, item)
        } else {
            mediaList.add(item)
        }
        refreshSortMode(sortMode, true)

        detailListener.scrollRecyclerView(position)
        detailListener.showPopUpEvent(Event(popUpTypeFor(playlist)))

        updateTotalDuration()
    }

    override fun onSongsChanged(baseMedia: BaseMedia, songList: ArrayList<BaseMedia>) {
        detailListener.playMedia(baseMedia, songList)
    }

    /**
     * Mode 7 compares the second row's status with the first's: with statuses 4 and 3, compare
     * returns 3.compareTo(4) = -1, so the row with 4 comes first.
     */
    private class SortComparator(private val sortMode: Int) : Comparator<MediaItem<BaseMedia>> {
        override fun compare(media1: MediaItem<BaseMedia>, media2: MediaItem<BaseMedia>): Int {
            // A new Collator is built on every comparison, using the locale of the system
            // language.
            val collator = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))
            // 1: by title, 5: by the number in the row subtitle, 6: by artist, 7: by cache status, descending
            return when (sortMode) {
                1 -> collator.compare(media1.getMedia().name, media2.getMedia().name)
                5 -> {

                    // Mode 5 requires every row to be an AbstractMediaItem, or the cast throws.
                    val m1 = (media1 as AbstractMediaItem<BaseMedia>).subtitleText ?: ""

                    val m1Value = m1.trim().toInt()

                    val m2 = (media2 as AbstractMediaItem<BaseMedia>).subtitleText ?: ""
                    val m2Value = m2.trim().toInt()

                    m1Value.compareTo(m2Value)
                }
                6 -> collator.compare(media1.getMedia().getArtist().getName(), media2.getMedia().getArtist().getName())
                7 -> {
                    val status1 = IOManager.getInstance().getCacheStatus(media1.getMedia().id)
                    IOManager.getInstance().getCacheStatus(media2.getMedia().id).compareTo(status1)
                }

                else -> 0
            }
        }
    }

}
