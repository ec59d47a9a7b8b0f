/*
 * Shows one album's detail screen: it loads the album through AlbumViewModel from the fragment
 * arguments, then adds child fragments for the album's songs and the artist's other albums, and
 * wires play or shuffle, the offline download switch, search in the list and the three-dot menu.
 * Control starts in onViewCreated, whose observer calls setContent, rebuilds playerPlayPauseState,
 * restarts the player-state collector and lays out the app bar once the album arrives. The child
 * fragments call albumSongsLoaded and artistOtherAlbumsLoaded, which measure the layout once and
 * may trigger autoplay. playerPlayPauseState is shared by playShuffle, autoPlay and the app bar
 * layout, and all layout work needs binding, so it runs only after onCreateView.
 */
package com.sysabex.gncplay.view.fragment.album


import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.AlbumDetailBinding
import app.offline.GradientCache
import capability.CapabilityManager
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.StoragePermissionHelper
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.OpenPremiumAction
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import app.extensions.isOreoDevice
import app.album.detail.AlbumViewModel
import dialog.ParentDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.moreoptions.MoreOptionsDialog
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isPlayingOrBuffering
import app.playlist7.PlaylistType
import app.media3.PlaylistPlayPauseState
import com.sysabex.gncplay.manager.IOManager
import app.toast.FizyToast
import com.sysabex.gncplay.transition.ToolbarOptions
import app.album.AlbumDetailViewModel2
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The child fragments report through the two listener interfaces when their data is shown,
 * AppBarLayout reports scroll offsets, and AlbumDetailViewModel2 asks for toasts through its
 * Listener.
 */
class AlbumDetailFragment : MediaBaseFragment(),
    AlbumSongsFragment.AlbumSongsListener,
    ArtistOtherAlbumsFragment.ArtistOtherAlbumsListener,
    AppBarLayout.OnOffsetChangedListener,
    AlbumDetailViewModel2.Listener {

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AlbumDetailBinding
    private val albumViewModel: AlbumViewModel by viewModels()
    private val debounceClickHelper = ClickDebouncer()
    /**
     * Read once from the "container" argument and cached; if the arguments or the parcel are
     * missing it falls back to ContainerConstants.EMPTY.
     */
    val container: ContainerConstant by lazy {
        arguments?.getParcelable<ContainerConstant>("container")
            ?: ContainerConstants.EMPTY
    }
    /**
     * Only the four-argument newInstance writes "autoPlay"; every other factory leaves it false.
     */
    private val autoPlay: Boolean by lazy {
        arguments?.getBoolean("autoPlay", false) ?: false
    }
    /**
     * A plain field, so autoplay fires at most once per fragment instance even though
     * albumSongsLoaded can be called more than once.
     */
    private var autoPlayConsumed = false
    /**
     * Passed on to AlbumSongsFragment.newInstance; defaults to an empty string when the argument
     * is absent.
     */
    private val actionFrom: String by lazy {
        arguments?.getString("actionFrom", "") ?: ""
    }
    /**
     * Stays empty() until the album arrives, then onViewCreated's observer replaces it with
     * PlaylistPlayPauseState.fromAlbum.
     */
    private var playerPlayPauseState = PlaylistPlayPauseState.empty()
    /**
     * Read lazily from the player buttons row's layout params on first use and cached, so later
     * changes to that height are not seen; first use must come after binding is set.
     */
    private val filterViewHeight by lazy {
        (binding.playerButtonsBinding.root.layoutParams as ViewGroup.MarginLayoutParams).height
    }

    /**
     * Starts at Int.MAX_VALUE so the first onOffsetChanged call never matches the stored value and
     * always runs.
     */
    private var lastOffset: Int = Int.MAX_VALUE


    /**
     * Flips the offline switch first and then works from its new state. With songs and storage
     * permission it asks the songs adapter to download or remove offline copies. Without
     * permission it requests it only below API 33, and the work resumes in
     * onRequestPermissionsResult. With no songs the switch is set back to off.
     */
    fun albumOfflineDownload() {
        // toggle the offline switch and read back its new state
        val wasChecked = binding.shuffleText.isChecked()
        binding.shuffleText.setChecked(!wasChecked, true)
        val isOfflineChecked = binding.shuffleText.isChecked()

        // get the songs
        val albumSongs = childFragmentManager.findFragmentById(R.id.frAlbumSongs) as AlbumSongsFragment?
        val adapterAlbumSongs = albumSongs?.binding?.mediaItem
        // Offline toggling uses the playback list, whatever the force-shuffle capability says,
        // unlike the songs getter.
        val albumSongList = adapterAlbumSongs?.songsForPlayback

        // A null adapter or an empty list both fall to the else branch, which resets the switch
        // and clears loading.
        if (albumSongList != null && albumSongList.size > 0) {
            val context = requireContext()
            if (!StoragePermissionHelper.hasStoragePermission(context)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Request code 104 is the only code onRequestPermissionsResult handles.
                    requestPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS, 104)
                }
            } else {
                // show loading on album content button
                binding.albumModel?.setLoading(isOfflineChecked)
                // The callback receives an UpsellType and uses it only to choose the toast
                // message. Any value not listed falls back to the title string, so title and
                // message are then the same.
                adapterAlbumSongs.toggleOffline(isOfflineChecked) { playbackSource ->
                    val activity = mActivity as? MainActivity
                    if (activity != null) {
                        val activityResources = activity.resources
                        val title = activityResources.getString(R.string.upgrade_to_premium_popup_main_title)
                        val message = when (playbackSource) {
                            UpsellType.OFFLINE -> activityResources.getString(R.string.premium_upsell_offline_popup_text2)
                            UpsellType.PLAYER_CURRENT_LIST -> activityResources.getString(R.string.premium_upsell_player_current_list_)
                            UpsellType.VIDEO -> activityResources.getString(R.string.premium_upsell_video_popup_text)
                            UpsellType.VIDEOCAST -> activityResources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                            else -> activityResources.getString(R.string.upgrade_to_premium_popup_main_title)
                        }

                        // A three-second toast shown at the top that is dismissed on tap. Its
                        // action opens premium through OpenPremiumAction, and a 56 dp radius is
                        // converted to pixels for the corners.
                        FizyToast
                            .Builder()
                            .setTitle(title)
                            .setMessage(message)
                            .setDurationMillis(3000L)
                            .setActionTitle(activityResources.getString(R.string.upgrade_premium_toast_action))
                            .setDismissOnTap(true)
                            .setShowOnTop(true)
                            .setIconRes(R.drawable.ic_premium)
                            .setCornerRadius(FizyUtils.dpToPx(56).toFloat())
                            .setAction(OpenPremiumAction(activity))
                            .build()
                            .showInActivity(activity)
                    }
                }
            }
        } else {
            updateSwitchStatus(false)
        }
    }

    /**
     * Looks the songs fragment up by the albumSongsLayout container id. The safe cast yields null
     * if nothing is there or it is another type. Other methods look it up by R.id.frAlbumSongs
     * instead.
     */
    private val albumSongsFragment: AlbumSongsFragment?
        get() {
            val fragment = childFragmentManager.findFragmentById(binding.albumSongsLayout.id)
            return fragment as? AlbumSongsFragment
        }

    /**
     * Runs only when the autoPlay argument was true and it has not fired yet. Force-shuffle albums
     * start with shufflePlay and the rest with playAlbum. The autoplay analytics event goes out
     * first, with an empty source name if the album is not loaded.
     */
    private fun autoPlay() {
        if (!autoPlay || autoPlayConsumed) {
            return
        }

        // Set before playing, so a later albumSongsLoaded call returns at the guard above.
        autoPlayConsumed = true
        val fragment = albumSongsFragment
        val album = albumViewModel.albumLiveData.value
        val event = ExtractedEvent(sourceName = album?.name ?: "")
        AnalyticsManagerV1.sendAutoplaySource(ALBUM_EVENT_LABEL, event)

        if (playerPlayPauseState.shouldForceShuffle) {
            fragment?.shufflePlay()
        } else {
            fragment?.playAlbum()
        }
    }

    /**
     * Returns the adapter's full mediaItems when the force-shuffle capability is on, and
     * songsForPlayback otherwise. Both are cast to ArrayList<Song>. A missing fragment or a null
     * model yields a new empty list, which callers treat as "do nothing".
     */
    private val songs: ArrayList<Song>
        get() {
            val fragment = childFragmentManager.findFragmentById(R.id.frAlbumSongs)
            if (fragment != null && fragment is AlbumSongsFragment) {
                if (CapabilityManager.instance.isForceShuffle) {
                    val model = fragment.binding.mediaItem
                    if (model != null) {
                        return model.mediaItems as ArrayList<Song>
                    }
                } else {
                    val model = fragment.binding.mediaItem
                    if (model != null) {
                        return model.songsForPlayback as ArrayList<Song>
                    }
                }
            }
            return arrayListOf()
        }

    /**
     * A one-shot listener: it removes itself on the first global layout after registration, so the
     * collapsing height is measured once per call, after the newly loaded content has been laid
     * out.
     */
    private fun observeAlbumLinearLayoutSizeChange() {
        val observer = binding.detailContainer.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.detailContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The layout pass can come after the fragment has left its host, and binding and
                // resources would then be unusable.
                if (context != null && isAdded && !isDetached) {
                    setCollapsingLayoutMinHeight()
                }
            }
        })
    }

    /**
     * When force shuffle applies and the player's current parentId equals this album's playlist
     * id, the button toggles play and pause through playPause instead of restarting. Otherwise it
     * starts a shuffle from the songs fragment. Its unchecked cast throws if that container holds
     * a different fragment.
     */
    private fun playShuffle() {
        if (CapabilityManager.instance.isForceShuffle && playerPlayPauseState.shouldForceShuffle && playerPlayPauseState.playlistId == PlayerStateFlows.playerState.value?.parentId) {
            playPause()
        } else {
            val fragment = childFragmentManager.findFragmentById(binding.albumSongsLayout.id)
            if (fragment != null) {
                (fragment as AlbumSongsFragment).shufflePlay()
            }
        }
    }

    private fun setAlbumOfflineDownload() {
        binding.shuffleText.setOnClickListener { albumOfflineDownload() }
    }

    /**
     * Positions the app bar children by mutating their layout params in place. Example: toolbar
     * 56, status bar 24, play button 48, player buttons row 60 gives appBarHeight 80, collapsing
     * minimum 24 + 80 = 104, buttons row top 80, cover top 80 + 60 = 140 and play button top 80.
     * With force shuffle the row is hidden and the cover top becomes 80.
     */
    private fun setAppbarLayoutItemParams() {
        val statusBarHeight = FizyUtils.getStatusBarHeight()
        val coordinatorParams = binding.coverCard.layoutParams as ViewGroup.MarginLayoutParams
        val albumDetailPlayParams = binding.playButton.layoutParams as ViewGroup.MarginLayoutParams
        val playerButtonsLayoutParams = binding.playerButtonsBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        val appBarHeight = toolbarHeight + statusBarHeight
        var collapsingHeight = playerButtonsLayoutParams.height
        // Force-shuffle albums hide the buttons row and collapse the app bar, and collapsingHeight
        // 0 lets the cover move up into the row's place.
        if (CapabilityManager.instance.isForceShuffle && playerPlayPauseState.shouldForceShuffle) {
            binding.playerButtonsBinding.root.visibility = View.GONE
            binding.appBarLayout.collapse()
            collapsingHeight = 0
        }
        binding.collapsingToolbar.minimumHeight = albumDetailPlayParams.height / 2 + appBarHeight
        playerButtonsLayoutParams.topMargin = toolbarHeight + statusBarHeight
        coordinatorParams.topMargin = playerButtonsLayoutParams.topMargin + collapsingHeight
        albumDetailPlayParams.topMargin = appBarHeight

        // Registers this fragment for offset callbacks; onDestroyView unregisters it.
        binding.appBarLayout.addOnOffsetChangedListener(this)

        // An INVISIBLE play button is made GONE and then, 25 ms later, VISIBLE again, but only if
        // the fragment is still attached by then.
        if (binding.playButton.visibility == View.INVISIBLE) {
            binding.playButton.visibility = View.GONE
        }
        binding.appBarLayout.postDelayed({
            if (context != null && isAdded && !isDetached) {
                binding.playButton.visibility = View.VISIBLE
            }
        }, 25)
    }

    /**
     * Derives the collapsing toolbar's minimum height from measured heights. Example: container
     * 700, toolbar 600, filter row 60, detail 900 gives minHeight 340. With space_20 at 20 px the
     * free space is 600 - 60 - 340 - 20 = 180. Against a play button floor of 56 + 24 + 48/2 =
     * 104, the minimum becomes 180.
     */
    private fun setCollapsingLayoutMinHeight() {
        val views = binding
        var minHeight = views.detailContainer.height + views.collapsingToolbar.height -
                filterViewHeight - views.clDetail.height
        // Clamped, so content taller than the container cannot make the minimum negative.
        if (minHeight < 0) {
            minHeight = 0
        }
        val params = binding.playButton.layoutParams as ViewGroup.MarginLayoutParams
        val playButtonMinSpace = toolbarHeight + statusBarHeight + params.height / 2

        // If the content alone is at least as tall as the collapsing toolbar, the fixed layout
        // from setAppbarLayoutItemParams is used instead.
        if (minHeight < views.collapsingToolbar.height) {
            val freeSpaceForFilterView = views.collapsingToolbar.height - filterViewHeight - minHeight -
                    resources.getDimensionPixelOffset(R.dimen.space_20)
            if (freeSpaceForFilterView < playButtonMinSpace) {
                views.collapsingToolbar.minimumHeight = playButtonMinSpace
            } else {
                views.collapsingToolbar.minimumHeight = freeSpaceForFilterView
            }
        } else {
            setAppbarLayoutItemParams()
        }
    }

    /**
     * Called on each non-null album emission, and each call makes a new AlbumDetailViewModel2. The
     * child fragments are added only when there is no saved state, because after a restore the
     * child FragmentManager brings them back itself.
     */
    private fun setContent(album: Album, savedInstanceState: Bundle?) {
        binding.detailState = AlbumDetailViewModel2(context, album, this)
        if (savedInstanceState == null) {
            val ft = childFragmentManager.beginTransaction()
            val fragAlbumSongs = AlbumSongsFragment.newInstance(album, getContainerKey(), actionFrom)
            val fragArtistOtherAlbums = ArtistOtherAlbumsFragment.newInstance(album, 2, 4)

            ft.add(binding.albumSongsLayout.id, fragAlbumSongs, fragAlbumSongs.javaClass.name)
            ft.add(binding.otherAlbumsLayout.id, fragArtistOtherAlbums, AlbumSongsFragment::class.java.name)
            // commit is asynchronous, so the children can be found by container id only after the
            // transaction runs; they then report back through albumSongsLoaded and
            // artistOtherAlbumsLoaded.
            ft.commit()
        }
        binding.clDetail.visibility = View.VISIBLE
        binding.detailInfoView.setDetailInfo(album)
        // ClickDebouncer drops rapid repeat taps before playShuffle runs.
        binding.playButton.setOnClickListener {
            if (debounceClickHelper.shouldDropClick()) {
                return@setOnClickListener
            }

            playShuffle()
        }
        binding.playerButtonsBinding.orderTypeIcon.visibility = View.GONE
        // Puts the current song list into GradientCache under "search_in_list_key" and opens
        // ParentDialogFragment titled with the album name. It does nothing when the list is empty.
        binding.playerButtonsBinding.searchText.setOnClickListener {
            val songs = songs
            if (songs.size > 0) {
                GradientCache.putValue("search_in_list_key", songs)
                ParentDialogFragment.newInstance(
                    getString(
                        R.string.source_string_base_album,
                        album.name),
                    mediaSource)
                    .show(childFragmentManager)
            }
        }
        setAlbumOfflineDownload()
        // Screen analytics go out on every setContent call.
        sendAnalytics()
    }

    /**
     * Alpha falls with the square root of scroll progress. Example: offset -15 over 60 gives 0.25,
     * sqrt 0.5, alpha 0.5; offset 0 gives alpha 1.
     */
    private fun updateFilterViewState(verticalOffset: Int, totalHeight: Int) {
        val normalizedOffset = abs(verticalOffset).toFloat() / totalHeight.toFloat()
        val alpha = 1 - sqrt(normalizedOffset.toDouble()).toFloat()
        binding.playerButtonsBinding.root.alpha = alpha
    }

    private var playPauseJob: Job? = null

    private fun updatePlayPauseState(playPauseState: PlaylistPlayPauseState) {
        // Each call replaces the previous collector, which runs in the view's lifecycleScope
        // until the view is destroyed.
        playPauseJob?.cancel()
        playPauseJob = viewLifecycleOwner.lifecycleScope.launch {
            // The button changes only for force-shuffle albums. It shows playing only when the
            // player's parentId equals this album's playlist id and the player is playing or
            // buffering, so a null state shows not playing.
            PlayerStateFlows.playerState.collect {
                if (CapabilityManager.instance.isForceShuffle && playPauseState.shouldForceShuffle) {
                    val isPlaying = it?.parentId == playPauseState.playlistId && it.isPlayingOrBuffering()
                    binding.playButton.setPlaying(isPlaying)
                }
            }
        }
    }

    /**
     * Keeps the switch and the loading indicator in step.
     */
    private fun updateSwitchStatus(status: Boolean) {
        binding.shuffleText.setChecked(status)
        binding.albumModel?.setLoading(status)
    }

    override fun albumSongsLoaded() {
        // The non-null cast throws if the other-albums container holds no
        // ArtistOtherAlbumsFragment.
        val fragArtists = childFragmentManager.findFragmentById(binding.otherAlbumsLayout.id) as ArtistOtherAlbumsFragment
        fragArtists.setAlbumVisibility()
        // On Oreo devices the scroll view is posted back to the top; the attach check guards a
        // callback that arrives late.
        if (isOreoDevice() && context != null && isAdded && !isDetached) {
            binding.scroller.post { binding.scroller.scrollTo(0, 0) }
        }
        // Re-measures after the song list changes the content height, then tries autoplay, which
        // runs at most once.
        observeAlbumLinearLayoutSizeChange()
        autoPlay()
    }

    override fun artistOtherAlbumsLoaded() {
        // The other-albums section also changes the content height, so the collapsing height is
        // measured again.
        observeAlbumLinearLayoutSizeChange()
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_album_detail)
    }

    override fun getContainerKey(): ContainerConstant = container

    /**
     * Before the album loads it returns an empty title with back and menu visible. onViewCreated
     * calls toolbarUpdate again once the album arrives, so the title and menu action are bound
     * then.
     */
    override fun getToolbarOptions(): ToolbarOptions {
            val albumViewModel = albumViewModel
            val album = albumViewModel.albumLiveData.value
                ?: return ToolbarOptions.Builder()
                    .setTitle("").setBackVisible(true).setMenuVisible(true)
                    .build()
            return ToolbarOptions.Builder()
                .setTitle(album.name)
                .setBackVisible(true)
                .setMenuVisible(true)
                .addMenuItemListener(R.id.action_three_dot) {
                    // The menu opens only when there are songs. The dialog's options reflect like
                    // status, offline state and the songs fragment's data source.
                    val songs = songs
                    if (songs.size > 0) {
                        val builder = MoreOptionsDialog.Builder()
                            .withAlbum(album)
                            .withMediaList(songs)
                            .withArtistList(album.artists)
                            .withPlayListType(PlaylistType.SONG_PLAYLIST)

                        // Status 1 offers unlike, 0 or 2 offers like, and any other value,
                        // including null, offers neither.
                        val likeStatus = binding.detailState?.likeStatus?.get()
                        if (likeStatus == 1) {
                            builder.withUnlikeOption()
                        } else if (likeStatus == 2 || likeStatus == 0) {
                            builder.withLikeOption()
                        }

                        // The switch state decides the offline option: checked offers removal,
                        // unchecked offers download.
                        if (binding.shuffleText.isChecked()) {
                            builder.withRemoveOfflineOption()
                        } else {
                            builder.withDownloadOption()
                        }

                        builder.withMediaDataSource(albumSongsFragment?.mediaDataSource)
                        builder.withShareOption().withAddToQueueOption()
                        builder.withAddToPlaylistOption()
                        builder.withGoToArtistOption()
                        builder
                            .create(object : MoreOptionsDialog.MoreOptionsListener {
                                override fun onMoreOptionsItemClick(actionId: Int, data: MoreOptionsData?) {
                                    when (actionId) {
                                        // Like and unlike are both passed to detailState's onClick
                                        // with the shuffleCheckedText view.
                                        MoreOptionsDialog.LIKE, MoreOptionsDialog.UNLIKE -> binding.detailState?.onClick(binding.shuffleCheckedText)

                                        // Both options go through albumOfflineDownload, which
                                        // flips the switch, so the dialog's choice matches the
                                        // option built from the switch above.
                                        MoreOptionsDialog.DOWNLOAD, MoreOptionsDialog.REMOVE_DOWNLOAD -> albumOfflineDownload()
                                    }
                                }
                            })
                            .show(childFragmentManager)
                    }
                    // The listener returns false whether or not the dialog was shown.
                    false
                }
                .build()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_detail, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Unregisters the offset listener added in setAppbarLayoutItemParams and releases the detail
     * state built in setContent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.appBarLayout.removeOnOffsetChangedListener(this)
        binding.detailState?.release()
    }

    /**
     * Maps the app bar offset to a 0–1 progress that starts only after the filter row has scrolled
     * out. Example: filter 60, scroll range 400, offset -230 gives (230 - 60) / (400 - 60) = 0.5,
     * so the toolbar progress is 0.5 and the collapsing alpha 0.5. Offset -30 gives 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) return

        // Repeated identical offsets are ignored, so the views are updated only when the offset
        // changes.
        if (lastOffset == verticalOffset) return
        lastOffset = verticalOffset

        // progress stays 0 until the filter view has scrolled out
        val absOffset = abs(verticalOffset).toFloat()
        val scrolledOffset = if (absOffset < filterViewHeight.toFloat()) filterViewHeight.toFloat() else absOffset
        val totalScrollRange = (scrolledOffset - filterViewHeight) / (appBarLayout.totalScrollRange - filterViewHeight).toFloat()
        // When the scroll range is smaller than the collapsing minimum less the filter height,
        // progress stays 0.
        val progress = if (appBarLayout.totalScrollRange < binding.collapsingToolbar.minimumHeight - filterViewHeight) 0f else totalScrollRange
        with(binding) {
            toolbar.setProgress(progress)
            collapsingToolbar.alpha = 1.0f - progress
            // Uses the filter height as the range, so the buttons row fades from 1 at offset 0 to
            // 0 at offset equal to its height.
            updateFilterViewState(verticalOffset, filterViewHeight)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked. On a grant, storage is reloaded and request 104
        // repeats the offline toggle using the switch's current state, which was already flipped
        // before the request.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IOManager.getInstance().reloadStorage()
            val albumSongs = childFragmentManager.findFragmentById(R.id.frAlbumSongs) as AlbumSongsFragment?
            val adapterAlbumSongs = albumSongs?.binding?.mediaItem

            when (requestCode) {
                104 -> {
                    binding.albumModel?.setLoading(binding.shuffleText.isChecked())
                    adapterAlbumSongs?.toggleOffline(binding.shuffleText.isChecked()) { playbackSource ->
                        val activity = mActivity as? MainActivity
                        if (activity != null) {
                            val activityResources = activity.resources
                            val title = activityResources.getString(R.string.upgrade_to_premium_popup_main_title)
                            val message = when (playbackSource) {
                                UpsellType.OFFLINE -> activityResources.getString(R.string.premium_upsell_offline_popup_text2)
                                UpsellType.PLAYER_CURRENT_LIST -> activityResources.getString(R.string.premium_upsell_player_current_list_)
                                UpsellType.VIDEO -> activityResources.getString(R.string.premium_upsell_video_popup_text)
                                UpsellType.VIDEOCAST -> activityResources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                                else -> activityResources.getString(R.string.upgrade_to_premium_popup_main_title)
                            }

                            FizyToast
                                .Builder()
                                .setTitle(title)
                                .setMessage(message)
                                .setDurationMillis(3000L)
                                .setActionTitle(activityResources.getString(R.string.upgrade_premium_toast_action))
                                .setDismissOnTap(true)
                                .setShowOnTop(true)
                                .setIconRes(R.drawable.ic_premium)
                                .setCornerRadius(FizyUtils.dpToPx(56).toFloat())
                                .setAction(OpenPremiumAction(activity))
                                .build()
                                .showInActivity(activity)
                        }
                    }
                }
            }
        } else {
            // Any denial, whatever the request code, clears loading and shows the read and write
            // permission dialog, but it leaves the switch as it is.
            binding.albumModel?.setLoading(false)
            PopupDialogs.showReadWritePermission(requireContext())
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Called by AlbumDetailViewModel2. When this fragment sits inside a DialogFragment, the toast
     * goes into that dialog's window; otherwise it goes into the activity.
     */
    override fun onShowFizyToast(stringId: Int) {
        if (isAdded && !isDetached) {
            val message = resources.getString(stringId)

            if (isAdded && !isDetached) {
                val builder = FizyToast.Builder().setMessage(message).build()
                if (parentFragment is DialogFragment) {
                    builder.showInDialog((parentFragment as DialogFragment).dialog)
                } else {
                    builder.showInActivity(requireActivity())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model reads the arguments: the "album" parcel, or "album_id" from
        // newInstanceByAlbumId.
        albumViewModel.loadAlbumFromBundle(arguments)
        albumViewModel.albumLiveData.observe(viewLifecycleOwner) {
            // A null album hides the details and shows the no-response view.
            if (it == null) {
                binding.clDetail.visibility = View.GONE
                binding.noResponseView.visibility = View.VISIBLE
            } else {
                binding.noResponseView.visibility = View.GONE
                setContent(it, savedInstanceState)
                playerPlayPauseState = PlaylistPlayPauseState.fromAlbum(it)
                updatePlayPauseState(playerPlayPauseState)
                setAppbarLayoutItemParams()
                // The album's title and "more" button (a page opened by id bound its toolbar before the album came).
                toolbarUpdate()
            }
        }
        // Pads the detail container for the mini player; the toolbar is then bound at once, before
        // the album arrives.
        setMiniPlayerPadding(binding.detailContainer)
        toolbarUpdate()
    }

    /**
     * Returns null until the album is loaded. searchText is null unless newInstanceWithSearchText
     * was used, and a null container key becomes an empty string.
     */
    fun provideFireBaseBundle(): Bundle? {
        if (albumViewModel.albumLiveData.value == null) return null
        val album = albumViewModel.albumLiveData.value
        if (album == null) return null
        val searchText = arguments?.getString("extra.item.text")
        val containerName = container.key
        var bundle: Bundle? = null
        bundle = Bundle()
        bundle.putString("sourceType", "Album")
        bundle.putString("sourceName", album.name)
        bundle.putString("contentType", "Album")
        bundle.putString("contentId", album.id)
        bundle.putString("searchText", searchText)
        bundle.putString("containerName", containerName ?: "")

        return bundle
    }

    override fun sendAnalytics() {
        // Sends nothing until the album is loaded.
        val album = albumViewModel.albumLiveData.value ?: return
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle(), provideFireBaseBundle())
        AnalyticsManagerV1.sendAlbumPageView(album)
    }

    fun toolbarUpdate() {
        setToolbar(binding.toolbar)
    }

    companion object {
        const val ALBUM_EVENT_LABEL = "Album"

        @JvmStatic
        fun newInstance(album: Album, container: ContainerConstant? = ContainerConstants.EMPTY): AlbumDetailFragment {
            return newInstance(album, container, false, "")
        }

        /**
         * The argument keys here must match those read by the lazy properties above.
         */
        @JvmStatic
        fun newInstance(album: Album,
                        container: ContainerConstant?,
                        autoPlay: Boolean,
                        actionFrom: String): AlbumDetailFragment {
            val args = Bundle()
            args.putParcelable("album", album)
            args.putParcelable("container", container)
            args.putBoolean("autoPlay", autoPlay)
            args.putString("actionFrom", actionFrom)
            val albumDetailFragment = AlbumDetailFragment()
            albumDetailFragment.arguments = args
            return albumDetailFragment
        }

        @JvmStatic
        fun newInstanceWithSearchText(album: Album, searchText: String, contextId: ContainerConstant?): AlbumDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable("album", album)
            bundle.putString("extra.item.text", searchText)
            bundle.putParcelable("container", contextId)
            val albumDetailFragment = AlbumDetailFragment()
            albumDetailFragment.arguments = bundle
            return albumDetailFragment
        }

        @JvmStatic
        // Builds the fragment from an album id only; the album is loaded by the view model.
        fun newInstanceByAlbumId(albumId: String, container: ContainerConstant? = ContainerConstants.EMPTY): AlbumDetailFragment {
            val args = Bundle()
            // Only the id is stored, so the toolbar first has an empty title and setContent waits
            // for the view model's load.
            args.putString("album_id", albumId)
            args.putParcelable("container", container)
            val fragment = AlbumDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
