/*
 * Shows an album's songs and starts their playback. onViewCreated reads the album argument and
 * builds an AlbumDetailViewModel that it shares with the parent AlbumDetailFragment's binding. It
 * then stores a new AlbumSongsPresenter in binding.mediaItem and has it load the album. The
 * presenter is given this fragment as its listeners, and handlers such as onMediaDataUpdated
 * update the rows of the first adapter in the recycler's ConcatAdapter. Several handlers cast the
 * parent, so it must be an AlbumDetailFragment that implements AlbumSongsListener.
 */
package com.sysabex.gncplay.view.fragment.album


import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.songs.NortaVan
import com.sysabex.gncplay.view.fragment.songs.MoreMediaItemsFragment
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import app.databinding.MediaFlowBinding2
import app.extensions.MediaUtils
import com.sysabex.model.base.MediaItem
import app.playlists.whenViewStarted
import app.media.ui.MoreMediaItemsListener
import com.sysabex.gncplay.manager.IOManager
import app.download.NotificationCenter
import app.moreoptions.MoreOptionsDialog
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import popup.DialogCallbacks
import preview.PreviewPlayerFragment
import app.album.AlbumDetailViewModel
import app.album.AlbumSongsPresenter
import app.album.AlbumSongsPresenter.ListFilledListener
import app.album.BaseDetailViewModel.DetailActionListener

class AlbumSongsFragment : UiControllerBaseFragment(), LinearRecyclerAdapter.ItemClickListener<Song?>, DetailActionListener, ListFilledListener, LinearRecyclerAdapter.HolderFirstActionListener, MoreMediaItemsListener {
    /**
     * Set only in onViewCreated from the "album" argument. The toolbar, mediaDataSource and the
     * click handlers read it, and reading it earlier throws.
     */
    private lateinit var album: Album
    lateinit var binding: MediaFlowBinding2
    private lateinit var category: String

    /**
     * Empty when there are no arguments or no "actionFrom" entry. It is copied onto each media
     * source built for playback.
     */
    private val actionFrom: String by lazy {
        arguments?.getString("actionFrom", "") ?: ""
    }

    /**
     * Falls back to ContainerConstants.EMPTY when the "container" entry is absent, which includes
     * newInstance called with a null containerConstant.
     */
    val container: ContainerConstant by lazy {
        arguments?.getParcelable<ContainerConstant>("container") ?: ContainerConstants.EMPTY
    }

    override fun getContainerKey(): ContainerConstant = container

    // The list adapter is the first child of the recycler's concat adapter
    private val linearRecyclerAdapter: LinearRecyclerAdapter<*>?
        get() {
            // Null when the recycler has no adapter yet or its adapter is not a ConcatAdapter. The
            // next check also returns null for a ConcatAdapter with no children.
            val adapter: ConcatAdapter? = binding.recyclerView.getAdapter() as? ConcatAdapter
            if (adapter == null || adapter.adapters.isEmpty()) {
                return null
            }
            return adapter.adapters[0] as? LinearRecyclerAdapter<*>
        }

    /**
     * Built anew on each read, so callers keep one instance in a local to set actionFrom and read
     * sourceString on the same source.
     */
    val mediaDataSource: MediaDataSource
        get() = mediaSourceCreator.fromAlbum(album, containerKey.key)

    /**
     * The title is "<album name> - <songs>" only when "arg.mode" is 1. newInstance stores no such
     * key, so getInt yields 0 and the empty title is used.
     */
    override fun getToolbarOptions(): ToolbarOptions {
            val toolbarTitle = if (requireArguments().getInt(
                    "arg.mode"
                ) == 1) album.getName() + " - " + getString(
                    R.string.songs
                ) else getString(
                    R.string.title_empty
                )

            return ToolbarOptions.Builder()
                .setBackVisible(false)
                .setSearchVisible(false)
                .setTitle(toolbarTitle!!)
                .build()
        }

    /**
     * Clears the offline state of the rows before the presenter filters the list to playable
     * songs.
     */
    override fun onClickButtonAdd() {
        updateRowOfflineMode(false)
        binding.mediaItem?.filterPlayableSongs()
    }

    override fun onClickHolderFirstActionButton(adapter: Int) {
    }

    override fun onClickShuffleAndPlay(list: ArrayList<out BaseMedia?>?) {
    }

    override fun onClickSwitchOffline() {
        // Cancelling makes the parent's album model reload its liked state. Confirming removes the
        // album's songs through IOManager by album id.
        PopupDialogs.showConfirmDialog(
            context,
            getString(R.string.offline_to_album_warning),
            R.string.approve,
            R.string.cancel,
            object : DialogCallbacks.ConfirmCallback {
                override fun onCancel() {
                    val detailFragment: AlbumDetailFragment =
                        getParentFragment() as AlbumDetailFragment? ?: return
                    detailFragment.binding.albumModel?.loadLikedState()
                }

                override fun onConfirm(offlineResult: String?) {
                    IOManager.getInstance().removeAlbumSong(album.id, null)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, so every member that touches it needs onCreateView to have run
        // first.
        binding = DataBindingUtil.inflate<MediaFlowBinding2>(
            inflater,
            R.layout.fragment_album_songs,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check avoids UninitializedPropertyAccessException when the view was never inflated.
        if (this::binding.isInitialized) {
            binding.mediaItem?.release()
            binding.recyclerView.clearOnScrollListeners()
        }
    }

    /**
     * The list is ignored and the parent is only told that loading finished. The cast throws if
     * the parent does not implement AlbumSongsListener.
     */
    override fun onListFilled(list: ArrayList<out BaseMedia?>?) {
        (parentFragment as AlbumSongsListener).albumSongsLoaded()
    }

    /**
     * Highlights the playing item among the current adapter rows. Nothing happens until the
     * adapter exists.
     */
    override fun onMediaDataUpdated(mediaDataModel: MediaMetadataCompat, playWhenReady: Boolean, mediaIndex: Int) {
        val adapter: LinearRecyclerAdapter<*>? = linearRecyclerAdapter
        if (adapter != null) {
            binding.mediaItem?.markCurrentItemInList(mediaDataModel, adapter.getItems() as List<MediaItem<*>>)
        }
    }

    /**
     * The downloaded list itself is not read. The offline state of every current row is refreshed,
     * with startPlaying passed as the flag.
     */
    override fun onResponseDownloadedList(downloadedList: ArrayList<out BaseMedia?>?, startPlaying: Boolean) {
        val adapter: LinearRecyclerAdapter<*>? = linearRecyclerAdapter
        if (adapter != null) {
            val items = adapter.getItems()
            if (items != null) {
                binding.mediaItem?.updateOfflineStates(items, startPlaying)
            }
        }
    }

    override fun onResponsePlaylist(isStarted: Boolean) {
        // Reloads the presenter's data, then sets row offline state from isStarted. Skipped when
        // no presenter is bound.
        if (binding.mediaItem != null) {
            binding.mediaItem?.reloadData()
            updateRowOfflineMode(isStarted)
        }
    }

    override fun onShowAllClick(data: ArrayList<Song?>?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val section4 = binding.section
        section4?.setFourthVisible(false)
        val arguments: Bundle? = arguments
        if (arguments != null) {
            // A missing "album" entry makes this cast throw.
            album = arguments.get("album") as Album
        }

        category = FizyUtils.getTurkishString(R.string.analytics_category_album)

        // One view model instance is shared: the parent's binding gets it as albumModel and the
        // presenter receives it too, so both see the same album state.
        val albumViewModel = AlbumDetailViewModel(album)
        val albumState = (parentFragment as AlbumDetailFragment).binding
        albumState.albumModel = albumViewModel
        binding.mediaItem = AlbumSongsPresenter(context, this, this, albumViewModel, false, this, this)
        binding.mediaItem!!.albumLikeState = albumState.detailState
        binding.mediaItem!!.loadAlbum()

        binding.mediaItemsFlow.moreListener = this

        whenViewStarted {
            onResponsePlaylist(false)
        }
    }

    override fun openDataSaverPage() {
        directDataSaverPage()
    }

    /**
     * Goes through onItemClick with index 0, so the same explicit-content and forced-shuffle rules
     * decide between full playback and preview.
     */
    fun playAlbum() {
        val songs: ArrayList<Song>? = binding.mediaItem?.songsForPlayback
        if (!songs.isNullOrEmpty()) {
            // Starts playback at the first song. Nothing happens for an empty list.
            onItemClick(0, songs[0])
        }
    }

    override fun sendAnalytics() {
    }

    override fun showMoreMediaItems(mediaItemList: List<BaseMedia>) {
        // Wraps the list with the album's name and the album itself, then shows
        // MoreMediaItemsFragment with an ADD transaction.
        val option = NortaVan(
            album.getName(),
            mediaItemList,
            album = album
        )

        val fragment = MoreMediaItemsFragment.newInstance(option, true)

        val config: FragmentConfig = FragmentConfig.FragmentTransactionBuilder(requireContext())
            .setFragment(fragment)
            .setTransactionType(TransactionType.ADD)
            .build()

        showFragment(config)
    }

    fun shufflePlay() {
        // Only a null list stops playback here. An empty list is still handed to shuffleAndPlay
        // with an empty ShuffleRule.
        val songs: ArrayList<Song>? = binding.mediaItem?.songsForPlayback

        if (songs != null) {
            val mediaSource = mediaDataSource
            val fizyMediaSource = mediaSource.fizyMediaSource
            fizyMediaSource.setActionFrom(this.actionFrom)

            shuffleAndPlay(
                songs,
                mediaSource.sourceString,
                fizyMediaSource,
                ShuffleRule.empty()
            )
        }
    }

    override fun updateSwitchStatus(isChecked: Boolean) {
        // Mirrors isChecked onto the parent's shuffleText switch and the presenter's loading
        // state. The cast throws if the parent is not an AlbumDetailFragment.
        val detailFragment: AlbumDetailFragment = getParentFragment() as AlbumDetailFragment
        detailFragment.binding.shuffleText.setChecked(isChecked)
        binding.mediaItem?.setLoadingState(isChecked)
    }

    override fun onItemClick(adapter: Int, song: Song?) {
        if (song != null) {
            // Full playback runs when the song is explicit-blocked or force-shuffle is off.
            // Example: blocked false with forceShuffle true gives the preview, while blocked true
            // always gives full playback.
            if (MediaUtils.isExplicitBlocked(song) || !CapabilityManager.instance.isForceShuffle) {
                val mediaSource: MediaDataSource = mediaDataSource
                val mediaDataSourceModel: FizyMediaSource = mediaSource.fizyMediaSource
                mediaDataSourceModel.setActionFrom(this.actionFrom)

                // The queue is allSongs, not the songsForPlayback list used by playAlbum and
                // shufflePlay.
                val queue: ArrayList<Song>? = binding.mediaItem?.allSongs

                // The event carrying the album name and id is sent only when playWithQueue returns
                // true.
                if (playWithQueue(song, queue, mediaSource.sourceString, mediaDataSourceModel)) {
                    val bundle = Bundle()
                    bundle.putString("ALBUM_ADI", this.album.name)
                    bundle.putString("fb_content_id", this.album.id)
                    bundle.putString("fb_content_type", "SARKI_DINLEME_VIEWED_CONTENT")
                    NotificationCenter.getInstance().sendEvent(bundle)
                }
            } else {
                // Only a preview is played in this case
                PreviewPlayerFragment.show(childFragmentManager, song)
            }
        }
    }

    /**
     * Opens the options dialog for this one song, using it as both the media and the one-item
     * media list. width is not read.
     */
    override fun onRightOperationClick(width: Int, song: Song?) {
        if (song != null) {
            val fragment = MoreOptionsDialog.Builder()
                .withMedia(song)
                .withArtistList(song.artists)
                .withMediaList(arrayListOf(song))
                .withDataSource(mediaDataSource)
                .withPlayNext()
                .withAddToQueue()
                .withAddToPlaylist()
                .withShare()
                .withGoToArtist()
                .withSongRadio()
                .build()

            fragment.show(childFragmentManager)
        }
    }

    private fun updateRowOfflineMode(isVisible: Boolean) {
        val adapter: LinearRecyclerAdapter<*> = linearRecyclerAdapter ?: return
        binding.mediaItem?.updateOfflineStates(adapter.getItems(), isVisible)
    }

    /**
     * The parent must implement this, because onListFilled casts the parent to it and calls it.
     */
    interface AlbumSongsListener {
        fun albumSongsLoaded()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            album: Album,
            containerConstant: ContainerConstant?, actionFrom: String
        ): AlbumSongsFragment {
            // The keys "album", "container" and "actionFrom" must match those read in
            // onViewCreated and the lazy properties.
            val bundle = Bundle()
            bundle.putParcelable("album", album)
            bundle.putParcelable("container", containerConstant)
            bundle.putString("actionFrom", actionFrom)

            val fragment = AlbumSongsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
