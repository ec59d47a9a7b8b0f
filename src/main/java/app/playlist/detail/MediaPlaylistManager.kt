/*
 * Keeps the rows of a playlist detail screen in one list and keeps a single recycler adapter and
 * the listener's total duration in step with it. bindData must run first: it rebuilds the rows
 * from fetched data, sorts them when ordering is allowed, creates or refills the adapter and adds
 * it once to adapterGroup. Later calls such as onSongSelected, removeItem, sortItems and swapItems
 * change the list in place and then notify the adapter. The add and remove paths also report a new
 * total duration. Until bindData runs, adapter is null and every adapter call is skipped.
 */
package app.playlist.detail

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import com.sysabex.gncplay.manager.IOManager
import app.album.AbstractMediaItem
import app.extensions.MediaUtils
import app.extensions.PlayerUiHelpers
import app.extensions.VideoListItem
import app.media.SuggestionListener
import app.media.action.MediaActionCache
import app.media.action.MediaActionStore
import app.carousel.BaseCarouselItem
import com.sysabex.model.base.MediaItem
import app.media3.OrderMode
import app.media3.SortableMode
import app.mediaqueue.MediaListDetailListener
import app.mediaqueue.highlightMedia
import app.mediaqueue.updateAllDownloadStates
import app.mediaqueue.SwipeReorderHelper
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.videos.details.rowLayoutFor
import com.sysabex.model.Video
import com.sysabex.model.Playlist
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.base.BaseMedia
import java.text.Collator
import java.util.Collections
import java.util.Locale

class MediaPlaylistManager(
        private val context: Context,
        private val listener: MediaListDetailListener
) : SuggestionListener {

    /**
     * Rows passed to the adapter in bindData; each method that changes them notifies the adapter
     * afterwards.
     */
    private val items = CloseableList<MediaItem<BaseMedia>>()
    private var adapter: LinearRecyclerAdapter<BaseMedia>? = null
    /**
     * Last requested sort type, reapplied by bindData on each rebuild except when it is 5.
     */
    private var sortType: Int = 0
    val mediaSource = MediaActionCache(MediaActionStore())
    /**
     * Holds the single adapter once bindData has run; applyOrder does nothing while it is empty.
     */
    val adapterGroup = ConcatAdapter()

    fun getMediaList(): ArrayList<BaseMedia> {
        return items.mapTo(arrayListOf()) { it.getMedia() }
    }

    fun getUnplayedMedia(): List<BaseMedia> {
        return items.filter { !it.isHidden() }.map { it.getMedia() }
    }

    fun getSelectedMedia(): List<BaseMedia> {
        return items.filter { it.selected.get() }.map { it.getMedia() }
    }

    fun hasItems(): Boolean = items.isNotEmpty()

    private fun updateTotalDuration() {
        // Sums the duration of every row, so an empty list reports 0.
        val total = items.sumOf { it.getMedia().duration }
        listener.notifyDuration(total)
    }

    override fun onSongSelected(playlist: Playlist, baseMedia: BaseMedia, adapterPosition: Int, arrayPosition: Int) {
        // The new row is numbered items.size + 1, so it is row 4 when three rows exist.
        val row = MediaUtils.toMediaItem(baseMedia, items.size + 1, context)
        row.setMarked(true)
        // context must be a BaseActivity here, or the cast throws.
        PlayerUiHelpers.syncSelectedState(row, context as BaseActivity)

        val previous: BaseCarouselItem<BaseMedia>? = items.lastOrNull()
        // The new row copies the last row's selection mode, so it starts off when the list is
        // empty.
        row.setSelectionMode(previous != null && previous.selectionMode.get())

        items.add(row)
        adapter?.notifyDataSetChanged()
        listener.scrollRecyclerView(adapterPosition)
        updateTotalDuration()
    }

    override fun onSongsChanged(baseMedia: BaseMedia, mediaList: ArrayList<BaseMedia>) {
        listener.playMedia(baseMedia, mediaList)
    }

    fun collapseItems() = adapter?.unmarkAll()

    fun expandItems() = adapter?.deselectAll()

    fun setSelectionMode(enabled: Boolean) = adapter?.selectAll(enabled)

    fun applyOrder(fromDownloadArrowClick: Boolean, currentSortType: Int? = null) {
        // Nothing runs before bindData has added the adapter, or on an empty list.
        if (adapterGroup.adapters.isEmpty()) return
        if (items.isEmpty()) return

        // a download-status ordering falls back to sort type 5 without refreshing the adapter
        if (fromDownloadArrowClick && currentSortType != null) {
            // Any other sort type skips the re-sort, but the download states below are refreshed
            // in every non-empty case.
            if (currentSortType == 7) {
                sortItems(5, false)
            }
        }

        updateAllDownloadStates(items, fromDownloadArrowClick)
    }

    fun sortItems(currentSortType: Int, notify: Boolean = true) {
        // Stored even when the list is empty, so a later bindData still applies it.
        sortType = currentSortType
        if (items.isEmpty()) return

        // 1: name, 5: number in the album row text, 6: artist, 7: download status
        items.sortWith { a, b ->
            val col = Collator.getInstance(Locale(ServerUtils.getSystemLanguage()))
            when (currentSortType) {
                1 -> col.compare(a.getMedia().name, b.getMedia().name)
                // Needs every row to be an AbstractMediaItem whose subtitle parses as an integer
                // once trimmed; otherwise the cast or toInt throws. Subtitles " 12 " and "3"
                // compare as 12 and 3, so "3" sorts first.
                5 ->
                    (a as AbstractMediaItem<BaseMedia>).subtitleText.orEmpty().trim().toInt()
                            .compareTo(
                                    (b as AbstractMediaItem<BaseMedia>).subtitleText.orEmpty().trim().toInt()
                            )
                6 -> col.compare(a.getMedia().artist.name, b.getMedia().artist.name)
                7 -> {
                    val s1 = IOManager.getInstance().getCacheStatus(a.getMedia().id)
                    val s2 = IOManager.getInstance().getCacheStatus(b.getMedia().id)
                    // s2 is compared with s1, reversing the order, so rows with a higher cache
                    // status come first.
                    s2.compareTo(s1)
                }
                else -> 0
            }
        }

        // applyOrder passes false, so it re-sorts without a refresh.
        if (notify) adapter?.notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        adapter?.release()
    }

    fun removeItem(position: Int, mediaId: String) {
        try {
            var idx = position
            // The position is used only when the row there has the same id; otherwise the id is
            // searched. If no row matches, idx is -1, removeAt throws and the catch leaves the
            // list unchanged.
            if (items.getOrNull(position)?.getMediaId() != mediaId) {
                idx = items.indexOfFirst { it.getMediaId() == mediaId }
            }
            items.removeAt(idx)
            adapter?.notifyDataSetChanged()
            updateTotalDuration()
        } catch (e: Exception) {}
    }

    fun resetAdapter() {
        adapter?.toggleSelection()
    }

    fun bindData(
            data: AdapterHolderData,
            onItemClick: LinearRecyclerAdapter.ItemClickListener<BaseMedia>,
            restrictedListener: LinearRecyclerAdapter.RestrictedContentListener,
            swipeHelper: SwipeReorderHelper?
    ) {
        items.clear()
        val layoutId = data.videoPlayList.rowLayoutFor()
        data.videoListResult.videoList.forEachIndexed { index, media ->
            val row = VideoListItem(media, context, index + 1)
            // On sortable lists, video rows start unmarked and all other media marked. Otherwise
            // the marked state is left as VideoListItem sets it.
            if (data.capabilities.sortCapability == SortableMode.SORTABLE) {
                val isVideo = media is Video
                if (isVideo) {
                    row.setMarked(false)
                } else {
                    row.setMarked(true)
                }
            }
            items.add(row)
        }

        if (data.capabilities.orderCapability == OrderMode.ORDERABLE) {
            // Type 5 is not reapplied here, so with that type the rows keep the fetched order.
            if (sortType != 5)
                sortItems(sortType, notify = false)
        }

        // The adapter is built once; later binds hand it the rebuilt list through setItems.
        if (adapter == null) {
            adapter = LinearRecyclerAdapter(
                    items,
                    layoutId,
                    onItemClick,
                    -1,
                    swipeHelper?.touchHelper,
                    restrictedListener
            )
        } else {
            adapter?.setItems(items)
        }

        // Prevents adding the same adapter to the ConcatAdapter twice on a rebind.
        if (!adapterGroup.adapters.contains(adapter)) {
            adapterGroup.addAdapter(adapter!!)
        }
        updateTotalDuration()
    }

    fun setSortType(sort: Int) {
        // Only stores the type; no re-sort happens until sortItems or bindData.
        sortType = sort
    }

    fun swapItems(from: Int, to: Int) {
        // Swaps the two entries in the backing list and reports a move to the adapter, without
        // refreshing other rows.
        Collections.swap(items, from, to)
        adapter?.notifyItemMoved(from, to)
    }

    fun attachActivity(activity: BaseActivity) {
        PlayerUiHelpers.syncListWithActiveMedia(items, activity)
    }

    fun selectItem(mediaId: String) {
        highlightMedia(items, mediaId)
    }
}
