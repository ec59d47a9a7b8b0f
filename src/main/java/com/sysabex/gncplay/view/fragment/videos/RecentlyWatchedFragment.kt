/*
 * Shows the recently watched videos section inside the videos screen, driven by a
 * VideoListViewModel stored as the filterModel of a FilterOptionsBinding. onViewCreated creates
 * the model and asks it to load watched videos, then refreshes offline states once the view has
 * started. Playback updates and offline refreshes pass the list adapter's items back into the same
 * model, and onDestroy releases it. Clicks either play the model's whole video list as a queue or
 * show a playback request dialog; both skip rows whose id is "placeHolderId". All callbacks read
 * mBinding, so none may run before onCreateView assigns it.
 */
package com.sysabex.gncplay.view.fragment.videos

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.album.VideoListViewModel
import app.databinding.FilterOptionsBinding
import app.playlists.whenViewStarted
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.model.Video
import com.sysabex.model.base.MediaItem
import kotlin.jvm.JvmStatic

class RecentlyWatchedFragment : UiControllerBaseFragment(), LinearRecyclerAdapter.ItemClickListener<Video> {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FilterOptionsBinding

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    companion object {

        @JvmStatic
        fun newInstance() = RecentlyWatchedFragment()
    }

    override fun onShowAllClick(videos: ArrayList<Video>?) {
        // do nothing
    }

    override fun sendAnalytics() {
        // do nothing
    }

    override fun onResponsePlaylist(removeFragment: Boolean) {
        // The model is only set in onViewCreated, so a callback arriving before then does nothing.
        if (mBinding.filterModel != null) {
            updateRowOfflineMode(removeFragment)
        }

    }

    private fun updateRowOfflineMode(removeFragment: Boolean) {
        // The safe cast yields null when no adapter is attached or it is another adapter class,
        // and then no update happens; the generic type itself is not checked at runtime.
        val adapter = mBinding.list.adapter as? LinearRecyclerAdapter<Video>
        adapter?.let {
            mBinding.filterModel?.updateOfflineStates(adapter.getItems() as List<MediaItem<*>>, removeFragment)
        }
    }

    /**
     * A new data source is created on every call, with the fixed argument 19.
     */
    fun getMediaDataSource(): MediaDataSource {
        return mediaSourceCreator.create(19)
    }

    override fun onMediaDataUpdated(mediaDataCurrent: MediaMetadataCompat?, isPlaying: Boolean, mediaDataCurrentPosition: Int) {
        // Returns early when the list has no LinearRecyclerAdapter, so the model is never handed a
        // missing item list.
        val adapter = mBinding.list.adapter as? LinearRecyclerAdapter<Video> ?: return
        if (mBinding.filterModel != null) {
            mBinding.filterModel!!.markCurrentItemInList(mediaDataCurrent, adapter.getItems() as List<MediaItem<*>>)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_recently_watched, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        mBinding.filterModel?.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.filterModel = VideoListViewModel(context, this)
        mBinding.filterModel!!.loadWatchedVideos()
        // Deferred until the view is started, so offline states are refreshed against the list as
        // shown, with removeFragment false.
        whenViewStarted {
            onResponsePlaylist(false)
        }
    }

    override fun onItemClick(position: Int, video: Video) {
        if (video.id != "placeHolderId") {
            val mediaDataSource = getMediaDataSource()
            // The clicked video and the model's full videos list are passed together so playback
            // continues through the rest of the list.
            playWithQueue(video, mBinding.filterModel!!.videos, mediaDataSource.sourceString, mediaDataSource.fizyMediaSource)

        }
    }

    override fun onRightOperationClick(position: Int, video: Video) {
        if (video.id == "placeHolderId") return

        // Each step is a safe call, so nothing is shown when the model is missing or no request is
        // returned; the dialog is hosted by this fragment's child manager.
        mBinding.filterModel?.createPlaybackRequest(video, getMediaDataSource())
            ?.build(null)
            ?.show(childFragmentManager)
    }

}
