/*
 * Shows recently played songs using a RecentSongsFragment object bound as the layout's header,
 * which loads and pages songs and marks playback and offline state. onCreateView binds the header
 * and the mode view model, starts the first load, applies the display type and, in mode 1, adds
 * paging. onViewCreated adds the toolbar and analytics and refreshes offline states once the view
 * has started. Tapping a song either queues it with the loaded list or opens a preview player, and
 * the row's right-hand action opens a more-options dialog. Playback and download callbacks pass
 * the adapter's current items back to the header.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.RecentSongsFragment
import app.databinding.HeaderListBinding
import com.sysabex.gncplay.manager.IOManager
import app.moreoptions.MoreOptionsDialog
import app.playlists.StringResolver
import app.playlists.whenViewStarted
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.model.Page
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import preview.PreviewPlayerFragment
import app.extensions.MediaUtils
import pagination.PaginationScrollListener
import com.sysabex.model.base.MediaItem

class LatestListenedSongFragment : ShortLongModeFragment(), LinearRecyclerAdapter.ItemClickListener<Song>, IOManager.ResponseListener {

    /**
     * Runtime-retained marker used on the type parameter of both fragments' newInstance; it
     * declares no set of allowed values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TypeMode

  /**
   * Lazy because arguments are set after construction; a missing key reads as 0.
   */
  private val displayMode by lazy { requireArguments().getInt("arg.type") }

  /**
   * Built on first use, which must come after attachment since requireContext throws otherwise;
   * the same source feeds both the play queue and the options dialog.
   */
  private val mediaDataSource by lazy {
    MediaDataSourceFactory(StringResolver(requireContext())).create(7)
  }

  companion object {

        @JvmStatic
        fun newInstance(@ShortLongModeFragment.FragmentMode mode: Int, limit: Int, @TypeMode type: Int): LatestListenedSongFragment {
            // Fresh instances start at index 1 with no preloaded data or page.
            return buildFragment(mode, limit, null, 1, type, null)
        }

        private fun buildFragment(mode: Int, limit: Int, data: ArrayList<Song>?, currentPage: Int, type: Int, page: Page?): LatestListenedSongFragment {
            return LatestListenedSongFragment().apply {
                val args = Bundle()
                args.putInt("arg.mode", mode)
                args.putInt("arg.item.limit", limit)
                args.putInt("arg.current.index", currentPage)
                args.putInt("arg.type", type)
                args.putParcelable("arg.pages", page)
                // When there is no data the key is left out entirely rather than stored as null.
                data?.let { args.putParcelableArrayList("arg.data", it) }
                arguments = args
            }
        }
    }


    var mBinding: HeaderListBinding? = null
        private set

    private fun setDisplayMode() {
        // Type 2 hides four visibility flags on the mode view model; any other type keeps them and
        // sets the subtitle text instead.
        if (displayMode == 2) {
            mBinding!!.page?.run {
                firstVisibility = View.GONE
                secondVisibility = View.GONE
                thirdVisibility = View.GONE
                fifthVisibility = View.GONE
            }
        } else {
            mBinding!!.subtitleText.text = getString(R.string.latest_listened_song_title)
        }
    }

    private fun setLoadMore() {
        if (fragmentMode == 1) {

            // Paging uses the header's layout manager and is wired only in mode 1.
            mBinding!!.recyclerView.addOnScrollListener(SongLoadMoreListener(mBinding!!.header!!.layoutManager))
        }
    }


    private inner class SongLoadMoreListener internal constructor(layoutManager: LinearLayoutManager) : PaginationScrollListener(layoutManager) {

        override fun onLoadMore() {
            mBinding!!.header!!.loadNextPage()
        }
    }

    override fun onMediaDataUpdated(metadataCompat: MediaMetadataCompat, isMediaChanged: Boolean, state: Int) {

        // The adapter may not be set yet, in which case the update is skipped; otherwise the
        // header compares the playing metadata against the listed items to mark the current one.
        val adapter = mBinding?.recyclerView?.adapter as LinearRecyclerAdapter<out BaseMedia>?

        adapter?.let {
            mBinding?.header?.markCurrentItemInList(metadataCompat, it.getItems() as List<MediaItem<*>>)
        }
    }

    override fun getAnalyticsTitle(): String {

        return FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_songs)
    }

    override fun getToolbarOptions(): ToolbarOptions {

        val title = if (requireArguments().getInt("arg.mode") == 1) {
            getString(R.string.title_last_listened_song)
        } else {
            getString(R.string.title_empty)
        }

        return ToolbarOptions.Builder().setTitle(title).build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate<HeaderListBinding>(inflater, R.layout.fragment_latest_listened_song, container, false)

        val args = requireArguments()

        mBinding!!.header = RecentSongsFragment(context, this, args)

        mBinding!!.page = fragmentModeVM

        // The first load starts in onCreateView, before setDisplayMode and setLoadMore, all of
        // which need the header bound just above.
        mBinding?.header?.loadInitialSongs()

        setDisplayMode()
        setLoadMore()
        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The header is released and scroll listeners dropped so a recreated view starts without
        // the old ones.
        mBinding?.header?.release()
        mBinding?.recyclerView?.clearOnScrollListeners()
    }

    override fun onShowAllClick(t: ArrayList<Song>) {
        // The header's current page index and page object are forwarded so the full list resumes
        // from the same position.
        val currentPage = mBinding!!.header!!.currentPage

        val page:Page? = mBinding?.header?.page

        val transaction = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(buildFragment(1, BaseRecyclerAdapter.NO_LIMIT, t, currentPage, 0, page))
                .setTransactionType(TransactionType.ADD)
                .build()

        showFragment(transaction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (fragmentMode == 1) {
            setToolbar(mBinding!!.toolbar)
        }

        sendAnalytics()

        // Runs only once the view has started, refreshing offline states as a non-bulk update.
        whenViewStarted {
            onResponsePlaylist(false)
        }
    }

    override fun sendAnalytics() {
        // Reads the mode straight from the arguments; only mode 1 reports a screen view.
        if (requireArguments().getInt("arg.mode") == 1) {
            val title = getAnalyticsTitle()
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(title, null)
        }
    }

    override fun onItemClick(pos: Int, song: Song) {
        // A song is queued with the header's full loaded list and an unset shuffle rule if it is
        // explicit-blocked or force shuffle is off; for example, with force shuffle on and the
        // song not blocked, the preview player opens instead.
        if (MediaUtils.isExplicitBlocked(song) || !CapabilityManager.instance.isForceShuffle) {
            playWithQueue(
                song,
                mBinding!!.header!!.songs,
                mediaDataSource.sourceString,
                mediaDataSource.mediaSource,
                ShuffleRule.unset()
            )
        } else {
            PreviewPlayerFragment.show(requireActivity().supportFragmentManager, song)
        }
    }

    override fun onRightOperationClick(pos: Int, song: Song) {
        // The dialog acts on this one song, with its artists and album enabling the go-to options.
        val builder = MoreOptionsDialog.Builder()
            .withMedia(song)
            .withListMedia(arrayListOf(song))
            .withDataSource(mediaDataSource)
        val dialog = builder
            .withArtists(song.artists)
            .withAlbum(song.album)
            .withAddToQueueOption()
            .withPlayNextOption()
            .withAddToListOption()
            .withGoToAlbumOption()
            .withGoToArtistOption()
            .withShareOption()
            .build()
        dialog.show(childFragmentManager)
    }

    override fun onResponsePlaylist(isBulk: Boolean) {
        // Works from the adapter's current items and passes the bulk flag through to the header;
        // nothing happens before an adapter is set.
        mBinding?.recyclerView?.adapter?.let {
            mBinding?.header?.updateOfflineStates((it as LinearRecyclerAdapter<Song>).getItems() as List<MediaItem<*>>, isBulk)
        }
    }

    override fun onResponseDownloadedList(list: ArrayList<out BaseMedia>, isBulk: Boolean) {
        // Same refresh as onResponsePlaylist, driven by the adapter's items, with the bulk flag
        // passed through.
        mBinding?.recyclerView?.adapter?.let {
            mBinding?.header?.updateOfflineStates((it as LinearRecyclerAdapter<Song>).getItems() as List<MediaItem<*>>, isBulk)
        }
    }
}
