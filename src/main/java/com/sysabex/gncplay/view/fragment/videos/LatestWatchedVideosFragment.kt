/*
 * Shows the user's recently watched videos in a recycler list, and can also serve as the full list
 * in its own screen. The bound rowModel, a RecentVideosFragment object, does the loading, paging,
 * current-item marking and offline-state updates. This fragment forwards list clicks and media
 * callbacks to that object. The fragment mode decides whether a toolbar, screen analytics and
 * load-more paging are set up. onCreateView must run first, because later callbacks reach the
 * binding through !!. createWithData packs mode, type, limit, page and an optional video list into
 * the argument bundle that rowModel receives.
 */
package com.sysabex.gncplay.view.fragment.videos

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.album.RecentVideosFragment
import app.databinding.ToolbarRecyclerBinding2
import app.playlists.whenViewStarted
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.view.fragment.discovery.LatestListenedSongFragment
import com.sysabex.model.Page
import com.sysabex.model.Video
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import pagination.PaginationScrollListener
import com.sysabex.model.base.MediaItem

class LatestWatchedVideosFragment : ShortLongModeFragment(), LinearRecyclerAdapter.ItemClickListener<Video> {
    private var binding: ToolbarRecyclerBinding2? = null

    /**
     * Read once from the arguments on first use; a bundle without "arg.type" gives 0, and a
     * fragment with no arguments throws.
     */
    private val displayMode: Int by lazy {
        requireArguments().getInt("arg.type", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_latest_watched_videos, container, false)
        binding!!.itemModel = fragmentModeVM
        // rowModel gets the context, this fragment and the whole argument bundle, so it sees the
        // limit, page and any passed videos.
        binding!!.rowModel = RecentVideosFragment(context, this, requireArguments())
        // Loading starts before setLoadMore attaches the scroll listener.
        binding?.rowModel?.loadLatestVideos()
        setDisplayMode()
        setLoadMore()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearOnScrollListeners removes every listener on the list, including the paging listener
        // from setLoadMore.
        binding?.rowModel?.release()
        binding?.recyclerView?.let {
            it.clearOnScrollListeners()
        }
    }

    /**
     * Does nothing while the list has no adapter, but throws if called after the view is gone,
     * because of binding!!.
     */
    override fun onMediaDataUpdated(metadataCompat: MediaMetadataCompat, changes: Boolean, state: Int) {
        (binding!!.recyclerView.adapter as LinearRecyclerAdapter<Video>?)?.let { linearAdapter ->
            binding?.rowModel?.markCurrentItemInList(metadataCompat, linearAdapter.getItems() as List<MediaItem<*>>)
        }
    }

    override fun onResponsePlaylist(changes: Boolean) {
        // Safe calls make this a no-op without a binding or an adapter. It passes the adapter's
        // current items so offline marks follow what is on screen.
        binding?.recyclerView?.adapter?.let { adapter ->
            binding?.rowModel?.updateOfflineStates((adapter as LinearRecyclerAdapter<Video>).getItems() as List<MediaItem<*>>, changes)
        }
    }

    override fun onItemClick(position: Int, video: Video) {
        val mediaDataSource = this.mediaDataSource
        // The tapped video plays with rowModel's full video list as the queue. mediaDataSource is
        // read once so the source string and media source come from the same instance.
        playWithQueue(video, binding!!.rowModel!!.videos, mediaDataSource.sourceString, mediaDataSource.mediaSource)
    }

    override fun onRightOperationClick(position: Int, video: Video) {
        binding?.rowModel?.createPlayItem(video, mediaDataSource)?.build(null)?.show(childFragmentManager)
    }

    override fun onShowAllClick(videos: ArrayList<Video>) {
        // Opens a new instance of this fragment in mode 1 with limit -1, the given videos, type 0
        // and the current page. Mode 1 turns on the toolbar, analytics and paging there. It is
        // added on top and kept on the back stack.
        val recentVideosModel = binding!!.rowModel!!
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(createWithData(1, -1, videos, 0, recentVideosModel.page))
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (fragmentModeVM.mode == 1) {
            setToolbar(binding?.toolbar)
        }
        sendAnalytics()
        // Refreshes offline states with changes set to false once the view reaches started.
        whenViewStarted {
            onResponsePlaylist(false)
        }
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_videos)
    }

    override fun sendAnalytics() {
        // Only mode 1 sends the Firebase screen view and the screen name; other modes send
        // nothing.
        if (fragmentMode == 1) {
            val title = analyticsTitle
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(
                    title,
                    null)
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder().setTitle(requireContext().resources.getString(R.string.title_latest_watched)).setBackVisible(false).build()
    }

    private fun setDisplayMode() {
        // Display mode 2 hides the optional sections
        if (displayMode == 2) {
            // Hides the first, second, third and fifth sections; the fourth keeps its visibility.
            binding?.itemModel?.let {
                it.setFirstVisibility(View.GONE)
                it.setSecondVisibility(View.GONE)
                it.setThirdVisibility(View.GONE)
                it.setFifthVisibility(View.GONE)
            }
        }
    }

    private fun setLoadMore() {
        if (fragmentMode == 1) {
            // Paging is wired only in mode 1. It needs rowModel and its layout manager to be
            // non-null, or the !! throws.
            binding!!.recyclerView.addOnScrollListener(object : PaginationScrollListener(binding!!.rowModel!!.getLayoutManager()!!) {
                override fun onLoadMore() {
                    binding!!.rowModel?.loadNextVideos()
                }
            })
        }
    }

    val mediaDataSource: MediaDataSource
        get() {
            // A new MediaDataSource is created on every read.
            return mediaSourceCreator.create(19)
        }

    companion object {
        @JvmStatic
        fun newInstance(@ShortLongModeFragment.FragmentMode mode: Int, limit: Int, @LatestListenedSongFragment.TypeMode type: Int): LatestWatchedVideosFragment {
            // Leaves out "arg.data" and stores a null page.
            return createWithData(mode, limit, null, type, null)
        }

        fun createWithData(@ShortLongModeFragment.FragmentMode mode: Int, limit: Int, list: java.util.ArrayList<com.sysabex.model.Video>?, @LatestListenedSongFragment.TypeMode type: Int, page: Page?): LatestWatchedVideosFragment {
            val fragment = LatestWatchedVideosFragment()
            val args = Bundle()
            args.putInt("arg.mode", mode)
            args.putInt("arg.type", type)
            args.putInt("arg.item.limit", limit)
            args.putParcelable("arg.pages", page)
            // "arg.data" is only written when a list is given, so rowModel can tell a passed list
            // from none.
            if (list != null) {
                args.putParcelableArrayList("arg.data", list)
            }
            fragment.setArguments(args)
            return fragment
        }
    }
}
