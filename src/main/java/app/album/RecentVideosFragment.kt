/*
 * Backs a paged list of recently watched videos. Videos come either from the Bundle arguments or
 * from the service, 50 per page, and are collected in videos. bindVideos turns each batch into
 * VideoRow items inside the shared CloseableList that the adapter from createAdapter displays. It
 * marks the row whose id matches the media controller's current media id as playing. requestVideos
 * stores the pending call and updates page from each response, which loadNextVideos then reads.
 * release cancels that call and drops the context, listener, adapter and rows.
 */
package app.album

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.model.base.MediaItem
import androidx.databinding.ObservableInt
import com.sysabex.model.Video
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import app.moreoptions.MoreOptionsDialog
import app.paging.PageBindingAdapters
import retrofit2.Call
import retrofit2.Response

class RecentVideosFragment(private var context: Context?, private var listener: LinearRecyclerAdapter.ItemClickListener<Video>?, private val arguments: Bundle) : PageBindingAdapters() {
    private var itemLimit = 0
    
    /**
     * Videos loaded so far, either from the arguments or from the service.
     */
    val videos = ArrayList<Video>()

    /**
     * Visibility of the list container (the binding's rowModel.visibility): shown once rows exist.
     */
    @JvmField
    val visibility = ObservableInt(View.GONE)
    /**
     * Rows shown by the adapter; this same list instance is handed to the adapter in
     * createAdapter, so rows added later by bindVideos appear after notifyDataSetChanged.
     */
    private var items: CloseableList<AbstractMediaItem<Video>>?
    private var layoutManager: LinearLayoutManager?
    private var adapter: LinearRecyclerAdapter<BaseMedia>? = null
    /**
     * Most recent service call, kept so release can cancel it.
     */
    private var pendingCall: Call<ApiResponse<ArrayList<Video>>>? = null
    /**
     * Appends one VideoRow per video in the given batch only, not the whole videos list, then
     * refreshes visibility, play visibility and the adapter; it returns at once when context is
     * null, as after release.
     */
    private fun bindVideos(videos: ArrayList<Video>) {
        if (context == null) return
        // The context is cast to BaseActivity to reach its media controller, whose current
        // metadata media id identifies the video now playing.
        val mediaController = MediaControllerCompat.getMediaController((context as BaseActivity?)!!)
        val currentId = mediaController?.metadata?.description?.mediaId
        for (i in videos.indices) {
            val row = VideoRow(videos[i], context)
            // A row is marked playing only when a current id exists and equals the video id; with
            // no metadata, currentId is null and every row gets isPlaying false.
            if (!TextUtils.isEmpty(currentId) && videos[i].id == currentId) {
                row.isPlaying = true
            } else {
                row.isPlaying = false
            }
            items!!.add(row)
        }
        if (items != null) {
            if (items!!.size > 0) {
                visibility.set(View.VISIBLE)
            } else {
                visibility.set(View.GONE)
            }
        } else visibility.set(View.GONE)

        // Passes the configured item limit and the current row count to the base class.
        updatePlayVisibility(itemLimit, items!!.size)
        adapter?.notifyDataSetChanged()
    }

    fun createPlayItem(video: Video, mediaDataSource: MediaDataSource): MoreOptionsDialog.Builder {
        return MoreOptionsDialog.Builder().withMedia(video)
                .withArtistList(video.artists)
                .withMediaList(arrayListOf(video))
                .withDataSource(mediaDataSource)
                .withAddToQueueOption()
                .withPlayNextOption().withAddToListOption()
                .withGoToArtistOption()
                .withShareOption()
    }

    fun loadLatestVideos() {
        val data = arguments.getParcelableArrayList<Video>("arg.data")
        // An empty list in the arguments counts as none, so the service is asked instead; a
        // non-empty one goes through setVideos.
        if (data != null && data.isNotEmpty()) {
            setVideos(ArrayList(data))
        } else {
            val service = RetrofitAPI.getInstance().service
            // Requests the page given by pageNumber from the base class, 50 videos per page.
            val call = service.getLatestWatchedVideos(pageNumber, 50)
            requestVideos(call)
        }
    }

    fun loadNextVideos() {
        if (hasNextPage()) {
            val service = RetrofitAPI.getInstance().service
            // Asks for the page after the one recorded from the last response; after page 2 this
            // requests page 3, again with 50 items.
            val call = service.getLatestWatchedVideos(page!!.page + 1, 50)
            requestVideos(call)
        }
    }

    fun onShowAllClicked(view: View?) {
        if (listener != null)
            listener!!.onShowAllClick(videos)
    }

    /**
     * Cancels the in-flight request first, then drops the listener, context, layout manager and
     * adapter and empties the rows.
     */
    fun release() {
        if (pendingCall != null) pendingCall!!.cancel()
        listener = null
        context = null
        layoutManager = null
        if (adapter != null) adapter!!.release()
        if (items != null) items!!.clear()
        items = null
    }

    fun createAdapter(@LayoutRes layoutResId: Int): RecyclerView.Adapter<*> {
        // The row list is cast unchecked to a list of MediaItem<BaseMedia> and passed with the
        // listener and item limit; the adapter is kept so bindVideos can notify it and release can
        // release it.
        adapter = LinearRecyclerAdapter(items as CloseableList<MediaItem<BaseMedia>>, layoutResId, listener, itemLimit)
        return adapter as LinearRecyclerAdapter<BaseMedia>
    }

    fun getLayoutManager(): LinearLayoutManager? {
        return layoutManager
    }

    private class VideoRow(video: Video, context: Context?) : AbstractMediaItem<Video>(video, context) {
        override fun getPlaceholderResId(): Int {
            return R.drawable.placeholder_video_large
        }

        override fun getCacheId(): String? {
            return item!!.uniqueCacheId
        }

        override fun getImageUrl(): String? {
            var url = item!!.imagePath
            // The image path is passed through FizyUtils.getCodedValue with 160 before it is
            // returned.
            url = FizyUtils.getCodedValue(url, 160)
            return url
        }

        override fun getTitle(): String? {
            return item!!.name
        }

        override fun getSubtitle(): String? {
            return item!!.secondaryText
        }

        override fun getSubtitleText(): String? = null

        override fun isExclusive(): Boolean {
            return item!!.isExclusive
        }

        override fun getStreamCode(): Int {
            return item!!.streamCode
        }

        override fun getId(): String {
            return item!!.id
        }
    }

    /**
     * Replaces the stored videos with the given ones, while bindVideos only appends rows, so rows
     * bound by earlier loads stay in items.
     */
    fun setVideos(videos: ArrayList<Video>) {
        this.videos.clear()
        this.videos.addAll(videos)
        bindVideos(videos)
    }

    /**
     * Keeps the given call so it can be cancelled, enqueues it and binds the videos it returns.
     *
     * @param caller Service call
     */
    fun requestVideos(caller: Call<ApiResponse<ArrayList<Video>>>) {
        // Stored before enqueueing so release can cancel the request while it is in flight.
        pendingCall = caller
        caller.enqueue(object : ApiCallback<ApiResponse<ArrayList<Video>>>() {
            // Failures are ignored, so videos, rows and page keep their previous values.
            override fun handleError(call: Call<ApiResponse<ArrayList<Video>>>?, t: Throwable?) {
                // No action required
            }

            override fun onSuccess(call: Call<ApiResponse<ArrayList<Video>>>?, response: Response<ApiResponse<ArrayList<Video>>>?) {
                // The page info is replaced from the response body so a later loadNextVideos
                // continues from it; a missing body sets it to null.
                page = response?.body()?.page

                val videos = response?.body()?.result
                if (videos != null) {
                    // Results are appended rather than replacing earlier ones, so each page adds
                    // to videos and to the rows.
                    this@RecentVideosFragment.videos.addAll(videos)
                    bindVideos(videos)
                }
            }
        })
    }

    /**
     * Runs after the property initializers above it: creates the empty row list and the layout
     * manager, then reads the item limit and the page info from the arguments.
     */
    init {
        items = CloseableList()
        layoutManager = LinearLayoutManager(context)
        itemLimit = arguments.getInt("arg.item.limit")
        page = arguments.getParcelable("arg.pages")
    }
}
