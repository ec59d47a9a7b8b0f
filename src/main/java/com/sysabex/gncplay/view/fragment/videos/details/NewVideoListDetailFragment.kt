/*
 * Shows a video playlist's detail screen: a collapsing header with cover, title, subtitle, follow
 * and offline toggles, a filter bar, and a list of videos that can be reordered. The fragment
 * builds a VideoPlaylistDetailViewModel in onActivityCreated, observes its LiveData streams, and
 * sends each value to an update method that changes views; setFetchParams then starts the load
 * with the pid, forceOffline and actionFrom arguments. A MediaPlaylistManager, created in
 * onViewCreated, holds the list data and adapter, and most click handlers read from it and pass
 * the results to the view model. One-shot outcomes come back as Event<PlaylistCardState> values,
 * and showPopUpEvent turns them into snackbars, dialogs or navigation. Toolbar menu listeners live
 * in the shared mOptionsMap, which is swapped between the three-dot mode and the cancel mode
 * before each toolbarUpdate call.
 */
package com.sysabex.gncplay.view.fragment.videos.details


import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.ClickDebouncer
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.StoragePermissionHelper
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.OpenPremiumAction
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.mymusic.base.CreateAndUpdateMediaPlayListFragment
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import com.sysabex.gncplay.view.fragment.playlistDetail.data.PlaylistCapabilities
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import app.databinding.VideoListDetailBinding
import app.media3.AvailabilityState
import app.media3.AvatarShape
import app.media3.EditMode
import app.media3.Envelope
import app.media3.FilterMode
import app.media3.FollowMode
import app.media3.FollowState
import app.media3.OfferMode
import app.media3.OfflineState
import app.media3.PlaylistCardState
import app.media3.PlaylistUIImage as PlaylistUiImage
import app.media3.PlaylistUISubtitle as PlaylistUiSubtitle
import app.media3.PlaylistUiTitle
import app.media3.ResultState
import app.media3.SortableMode
import app.playlist.detail.AdapterHolderData
import app.playlist.detail.AnalyticsScraps
import app.playlist.detail.MediaPlaylistManager
import app.playlist.detail.VideoPlaylistDetailViewModel
import app.playlist.detail.VideoPlaylistFetchParams
import app.playlist.detail.ViewModelFactory
import app.mediaqueue.ItemMoveListener
import app.mediaqueue.MediaListDetailListener
import app.mediaqueue.SwipeReorderHelper
import addmedia.AddMediaToMediaPlayListBottomSheet
import app.playlist7.PlaylistOperation
import app.playlist7.PlaylistType
import app.moreoptions.MoreOptionsDialog
import ui.order.dialogs.SingleSelectOptionsDialog
import ui.order.dialogs.SingleSelectOptionsListener
import popup.DialogCallbacks
import popup.CustomPopupDialog
import popup2.PopupDialog
import app.toast.FizyToast
import app.paging.BindingAdapters
import app.offline.GradientCache
import app.media.AppLog
import com.sysabex.gncplay.manager.IOManager
import app.extensions.FadeAnimations
import dialog.ParentDialogFragment
import com.sysabex.gncplay.base.arch.Event
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The fragment is its own listener for list callbacks, row clicks, app bar scrolling, sort
 * selection and media-added results, so these callbacks can touch the binding only while the view
 * exists.
 */
class NewVideoListDetailFragment : UiControllerBaseFragment(), MediaListDetailListener,
    LinearRecyclerAdapter.ItemClickListener<BaseMedia>, AppBarLayout.OnOffsetChangedListener,
    SingleSelectOptionsListener, AddMediaToMediaPlayListBottomSheet.MediaAddedListener {

    /**
     * Created on the first EDITABLE capability and set to null in onDestroyView. Its dragging flag
     * tells onClickToolbarCancel whether a reorder needs to be saved.
     */
    private var touchHelper: SwipeReorderHelper? = null
    /**
     * Holds the rows and the adapter group. It is null before onViewCreated and after
     * onDestroyView, so every use goes through a safe call or an early return.
     */
    private var videoPlayListAdapterHolder: MediaPlaylistManager? = null
    /**
     * Each guarded click asks shouldDropClick first and returns when it answers true.
     */
    private val debounceClickHelper = ClickDebouncer()
    /**
     * Assigned in onActivityCreated. Reading it earlier, for example through sourceString,
     * getMediaSource or refresh, throws UninitializedPropertyAccessException.
     */
    internal lateinit var videoListDetailViewModel: VideoPlaylistDetailViewModel
    /**
     * Falls back to "-1" when the argument is missing. refresh treats "-1" as no playlist and
     * skips the fetch.
     */
    private val pid: String by lazy { arguments?.getString("pid", "-1") ?: "-1" }
    private val forceOffline: Boolean by lazy { arguments?.getBoolean("forceOffline") ?: false }
    /**
     * Used only as a field of the analytics bundle built in provideFireBaseBundle.
     */
    private val searchText: String by lazy { arguments?.getString("searchText", "") ?: "" }
    /**
     * Sent to the view model inside VideoPlaylistFetchParams on every fetch.
     */
    private val actionFrom: String by lazy { arguments?.getString("actionFrom", "") ?: "" }
    /**
     * Clicks on restricted rows open the general upsell. adapterDataFetched passes this with !!,
     * so binding data requires that onDestroy has not yet cleared it.
     */
    private var popUpListener: LinearRecyclerAdapter.RestrictedContentListener? =
        LinearRecyclerAdapter.RestrictedContentListener {
            PopupDialogs.showGeneralUpsell(activity)
        }
    /**
     * Builds the playlist actions from the current rows, using an empty list when there is no
     * manager. If the builder comes back null, no sheet is shown. Returning false leaves the menu
     * click unconsumed.
     */
    private var threeDotListener: MenuItem.OnMenuItemClickListener? = MenuItem.OnMenuItemClickListener {
        val mediaList = videoPlayListAdapterHolder?.getMediaList() ?: ArrayList()
        videoListDetailViewModel.buildPlaylistActions(mediaList)
            ?.build(object : MoreOptionsDialog.MoreOptionsListener {
                override fun onMoreOptionsItemClick(actionId: Int, data: MoreOptionsData?) {
                    // Each choice goes to a new MoreOptionsClickListener bound to this fragment.
                    MoreOptionsClickListener(this@NewVideoListDetailFragment).onMoreOptionsItemClick(actionId, data)
                }
            })
            ?.show(childFragmentManager)
        false
    }
    private var menuItemFinishListener: MenuItem.OnMenuItemClickListener? = MenuItem.OnMenuItemClickListener {
        onClickToolbarCancel()
        false
    }
    /**
     * Installed by addToolbarCancelAction while the list is in select or organize mode. It leaves
     * that mode through onClickToolbarCancel.
     */
    private var menuItemCancelListener: MenuItem.OnMenuItemClickListener? = MenuItem.OnMenuItemClickListener {
        onClickToolbarCancel()
        false
    }
    /**
     * Backing field for binding. It is set in onCreateView.
     */
    private var _binding: VideoListDetailBinding? = null

    /**
     * Maps each capability to view visibility. For offer, offline and follow, NONE hides the view
     * and any other value shows it. Sort and filter change visibility only for their two named
     * values, so any other value keeps the current visibility.
     */
    fun updateCapabilities(capabilities: PlaylistCapabilities) {
        when (capabilities.offerSongCapability) {
            OfferMode.NONE -> binding.addVideoBtn.visibility = View.GONE
            else -> {
                binding.addVideoBtn.visibility = View.VISIBLE
            }
        }

        when (capabilities.offlineCapability) {
            OfflineState.NONE -> binding.offlineCheckedTView.visibility = View.GONE
            else -> binding.offlineCheckedTView.visibility = View.VISIBLE
        }

        when (capabilities.followCapability) {
            FollowMode.NONE ->
                binding.followCheckedTView.visibility = View.GONE
            else ->
                binding.followCheckedTView.visibility = View.VISIBLE
        }

        when (capabilities.sortCapability) {
            SortableMode.NONE -> binding.filterView.orderTypeIcon.visibility = View.GONE
            SortableMode.SORTABLE -> binding.filterView.orderTypeIcon.visibility = View.VISIBLE
            else -> {}
        }

        when (capabilities.filterCapability) {
            FilterMode.NONE -> binding.filterView.root.visibility = View.GONE
            FilterMode.FILTERABLE -> binding.filterView.root.visibility = View.VISIBLE
            else -> {}
        }

        when (capabilities.editCapability) {
            EditMode.EDITABLE -> {
                // The helper is created and attached only once per view. Later capability updates must not
                // attach a second drag helper to the same RecyclerView.
                if (touchHelper == null) {
                    touchHelper = SwipeReorderHelper(object : ItemMoveListener {
                        override fun moveItem(fromPosition: Int, toPosition: Int) {
                            // Rows are swapped in the manager while the user drags. The new order
                            // reaches the view model only when onClickToolbarCancel finds dragging
                            // set.
                            videoPlayListAdapterHolder?.swapItems(
                                fromPosition,
                                toPosition
                            )
                        }
                    })
                    touchHelper?.touchHelper?.attachToRecyclerView(binding.videoListRView)
                }
            }
            else -> {}
        }

    }

    /**
     * CIRCLE_WITH_WAVES shows the round cover and its nested circle and binds the image with a
     * gradient into the nested circle and radio layout. SQUARE shows the square cover. Other
     * shapes leave both covers as they are. playlistId is passed for two parameters of the round
     * binder.
     */
    fun updatePlaylistUiImage(imageData: PlaylistUiImage) {
        when (imageData.playlistImageType) {
            AvatarShape.CIRCLE_WITH_WAVES -> {
                binding.circularIView.visibility = View.VISIBLE
                binding.nestedCircleView.visibility = View.VISIBLE
                BindingAdapters.bindCircularCoverWithGradient(
                    binding.circularIView,
                    imageData.playlistImageUrl,
                    R.drawable.placeholder_list_large,
                    imageData.playlistId,
                    imageData.playlistId,
                    binding.nestedCircleView,
                    binding.linearSongRadioLayout
                )
            }
            AvatarShape.SQUARE -> {
                binding.coverIView.visibility = View.VISIBLE
                BindingAdapters.bindCoverImageWithUrlTransform(
                    binding.coverIView.imageView,
                    imageData.playlistImageUrl,
                    R.drawable.placeholder_list_large,
                    imageData.playlistId
                )
            }

            else -> {}
        }
    }

    /**
     * Only OFFLINE passes the envelope's animate flag; ONLINE unchecks without animation. NONE
     * hides the toggle, and LOADING, ENABLED and DISABLED change its progress or enabled state
     * without touching the checked state.
     */
    fun updateOfflineStatus(offlineState: Envelope<AvailabilityState>) {
        when (offlineState.data) {
            AvailabilityState.ONLINE -> binding.offlineCheckedTView.setChecked(false)
            AvailabilityState.OFFLINE -> binding.offlineCheckedTView.setChecked(
                true,
                offlineState.animate
            )
            AvailabilityState.NONE -> binding.offlineCheckedTView.visibility = View.GONE
            AvailabilityState.LOADING -> binding.offlineCheckedTView.showProgress()
            AvailabilityState.ENABLED -> binding.offlineCheckedTView.enable()
            AvailabilityState.DISABLED -> binding.offlineCheckedTView.disable()
            else -> {}
        }
    }

    /**
     * FOLLOWED is the only checked case and the only one that animates. NEUTRAL and UNFOLLOWED
     * both uncheck, and NONE hides the toggle.
     */
    fun updateFollowStatus(followState: Envelope<FollowState>) {
        when (followState.data) {
            FollowState.FOLLOWED -> {
                binding.followCheckedTView.setChecked(true, followState.animate)
            }
            FollowState.NEUTRAL,
            FollowState.UNFOLLOWED -> binding.followCheckedTView.setChecked(false)
            FollowState.NONE -> binding.followCheckedTView.visibility = View.GONE

            FollowState.LOADING -> binding.followCheckedTView.showProgress()
            FollowState.ENABLED -> binding.followCheckedTView.enable()
            FollowState.DISABLED -> binding.followCheckedTView.disable()
            else -> {}
        }
    }

    /**
     * Rebuilds the toolbar first; getToolbarOptions reads the title from likeState, which already
     * holds this value when the observer fires. An empty description hides its text view instead
     * of showing blank space.
     */
    fun updateUiTitle(titleRes: PlaylistUiTitle) {
        toolbarUpdate()
        binding.listNameText.text = titleRes.playlistName

        if (titleRes.detailDesc.isEmpty()) {
            binding.listDetailDescTView.visibility = View.GONE
        } else {
            binding.listDetailDescTView.visibility = View.VISIBLE
            binding.listDetailDescTView.text = titleRes.detailDesc
        }
    }

    fun updateUiSubtitle(subtitle: PlaylistUiSubtitle) {
        binding.detailInfoView.showSubtitle(subtitle)
    }

    /**
     * Sets the sort type before bindData so the rows are bound in the chosen order. The list fades
     * in only the first time it becomes visible, and the adapter is set only once, so later data
     * reuses the same adapter group. The drag helper passed here may still be null if no EDITABLE
     * capability has arrived yet.
     */
    fun adapterDataFetched(data: AdapterHolderData) {
        videoPlayListAdapterHolder?.run {
            setSortType(videoListDetailViewModel.sortOption)
            bindData(data, this@NewVideoListDetailFragment, popUpListener!!, touchHelper)
            mediaSource.attachTo(binding.videoListRView)

            if (binding.videoListRView.visibility != View.VISIBLE) {
                binding.videoListRView.visibility = View.VISIBLE
                FadeAnimations.fadeIn(binding.videoListRView)
            }
            setMiniPlayerPadding(binding.videoListRView)
            if (binding.videoListRView.adapter == null) {
                binding.videoListRView.adapter = adapterGroup
            }
            attachActivity(mActivity)
        }
    }

    /**
     * Ignores the payload and runs sendAnalytics, which itself checks whether the playlist has
     * loaded.
     */
    fun analyticScraps(analyticsScraps: AnalyticsScraps) {
        sendAnalytics()
    }

    /**
     * Read once, on first access, from the filter bar's layout params. onOffsetChanged and
     * updateFilterViewState use this height as the point where the header starts to collapse.
     */
    private val filterViewHeight: Int by lazy {
        (binding.filterView.root.layoutParams as ViewGroup.MarginLayoutParams).height
    }
    private val sourceString: String
        get() = videoListDetailViewModel.mediaSourceName
    /**
     * Throws NullPointerException if read before onCreateView.
     */
    internal val binding: VideoListDetailBinding
        get() = _binding!!
    /**
     * Starts at Int.MAX_VALUE so that the first offset callback always differs and runs.
     */
    private var lastOffset = Int.MAX_VALUE

    /**
     * Does nothing when there is no manager or the list is empty. Without storage permission it
     * asks for it only below API 33 (TIRAMISU); on newer versions it returns without downloading.
     * The permission result comes back in onRequestPermissionsResult with
     * WRITE_EXTERNAL_STORAGE_ADD_CACHE.
     */
    fun onClickOfflineDownload() {
        val videoPlayListAdapterHolder = videoPlayListAdapterHolder ?: return

        if (videoPlayListAdapterHolder.hasItems()) {

            if (!StoragePermissionHelper.hasStoragePermission(requireContext())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS, WRITE_EXTERNAL_STORAGE_ADD_CACHE)
                }
            } else {
                videoListDetailViewModel.onMediaListChanged(videoPlayListAdapterHolder.getMediaList())
            }
        }
    }

    /**
     * Leaves select or organize mode. It hides the OK button, removes list padding, resets rows
     * with expandItems then collapseItems, and turns off the offline switch. It restores the
     * three-dot menu before toolbarUpdate so the rebuilt toolbar reads the new map. A drag is
     * saved only here: if dragging is set, the flag is cleared and the current order goes to
     * reorderMedia.
     */
    private fun onClickToolbarCancel() {
        showBottomSheetOkBtn(visibility = false)
        binding.videoListRView.setPadding(0, 0, 0, 0)
        videoPlayListAdapterHolder?.run {
            expandItems()
            collapseItems()
        }
        videoListDetailViewModel.setOfflineSwitch(false)
        mOptionsMap.remove(R.id.action_finish)
        mOptionsMap.remove(R.id.action_cancel)
        mOptionsMap[R.id.action_three_dot] = threeDotListener
        toolbarUpdate()
        touchHelper?.let { touchHelper ->
            if (touchHelper.dragging) {
                touchHelper.dragging = false
                videoListDetailViewModel.reorderMedia(videoPlayListAdapterHolder?.getMediaList())
            }
        }
    }

    /**
     * Opens only while a context exists and the fragment is added and not detached.
     */
    private fun openOptionsBottomSheet() {
        context?.run {
            if (isAdded && !isDetached) {
                val bottomSheet = MoreOptionsDialog.Builder()
                    .withSelectItemsOption()
                    .withOrganizeListOption()
                    .build(object : MoreOptionsDialog.MoreOptionsListener {
                        override fun onMoreOptionsItemClick(actionId: Int, data: MoreOptionsData?) {
                            // The ids match withSelectItemsOption and withOrganizeListOption. Both enter
                            // edit mode with a cancel action and an OK button. SELECT_ITEMS
                            // starts selection mode. ORGANIZE_LIST turns selection off and resets
                            // the adapter.
                            if (actionId == MoreOptionsDialog.SELECT_ITEMS) {
                                addToolbarCancelAction()
                                showBottomSheetOkBtn()
                                videoPlayListAdapterHolder?.setSelectionMode(true)
                            } else if (actionId == MoreOptionsDialog.ORGANIZE_LIST) {
                                addToolbarCancelAction()
                                showBottomSheetOkBtn()
                                videoPlayListAdapterHolder?.setSelectionMode(false)
                                videoPlayListAdapterHolder?.resetAdapter()
                            }
                        }
                    })
                bottomSheet.show(childFragmentManager)
            }
        }
    }

    /**
     * Confirming the dialog asks the view model to delete the video playlist.
     */
    fun showDeleteVideoPlaylistPopup() {
        PopupDialog.showDeletePlaylistDialog(requireContext(), {
            videoListDetailViewModel.deleteVideoPlaylist()
        })
    }

    /**
     * Replaces the three-dot entry with cancel, then rebuilds the toolbar so the new menu appears.
     */
    private fun addToolbarCancelAction() {
        mOptionsMap.remove(R.id.action_three_dot)
        mOptionsMap[R.id.action_cancel] = menuItemCancelListener
        toolbarUpdate()
    }

    /**
     * Stacks the header below the status bar and toolbar by changing layout params in place.
     * Example with status bar 24, toolbar 56, shuffle button 56 and filter 48: totalHeight is 80,
     * the collapsed minimum height is 80 + 28 = 108, the filter and shuffle button top margins are
     * 80, and the content top margin is 128. The offset listener added here is removed in
     * onDestroyView.
     */
    private fun prepareAppBarLayout() {
        val statusBarHeight = FizyUtils.getStatusBarHeight()
        val contentLayoutParams = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        val fabLayoutParams = binding.playShuffleBtn.layoutParams as ViewGroup.MarginLayoutParams
        val filterLayoutParams =
            binding.filterView.root.layoutParams as ViewGroup.MarginLayoutParams
        val totalHeight = statusBarHeight + toolbarHeight
        binding.collapsingToolbarLayout.minimumHeight = totalHeight + fabLayoutParams.height / 2
        filterLayoutParams.topMargin = statusBarHeight + toolbarHeight
        contentLayoutParams.topMargin = filterLayoutParams.topMargin + filterLayoutParams.height
        fabLayoutParams.topMargin = totalHeight

        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    /**
     * Creates the fragment-scoped view model through the factory and binds every stream to
     * viewLifecycleOwner, so observers stop when the view is destroyed. Fetch params are set only
     * after all observers are registered.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory =
            ViewModelFactory(requireContext())
        videoListDetailViewModel = ViewModelProvider(this, viewModelFactory)
            .get(VideoPlaylistDetailViewModel::class.java)
        toolbarUpdate()

        videoListDetailViewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Loading -> {
                    // Loading only shows the spinner. Other views keep their state until Idle or
                    // Error arrives.
                    binding.progressBar.visibility = View.VISIBLE
                }
                is ResultState.Idle -> {
                    binding.noResponseView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    // The app bar fades in only on the first Idle that finds it hidden. The
                    // shuffle button appears after the app bar's next layout, once the margins
                    // from prepareAppBarLayout are in effect.
                    if (binding.appBarLayout.visibility != View.VISIBLE) {
                        binding.appBarLayout.visibility = View.VISIBLE
                        FadeAnimations.fadeIn(binding.appBarLayout)
                    }
                    binding.appBarLayout.doOnNextLayout {
                        binding.playShuffleBtn.visibility = View.VISIBLE
                    }
                }
                is ResultState.ItemSelected -> {
                    // Removes the row by both ids. When the state is marked selected, it also
                    // raises Searching, which showPopUpEvent turns into the unliked-video
                    // snackbar.
                    videoPlayListAdapterHolder?.removeItem(state.id, state.mediaId)
                    if (state.selected) {
                        showPopUpEvent(Event(PlaylistCardState.Searching))
                    }
                }
                is ResultState.Error -> {
                    // Error hides the whole header and the shuffle button and shows the
                    // no-response view. The default title is replaced only when the message is not
                    // empty.
                    binding.appBarLayout.visibility = View.GONE
                    binding.playShuffleBtn.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.noResponseView.visibility = View.VISIBLE
                    if (state.message.isNotEmpty()) {
                        binding.offlineView.title.text = state.message
                    }
                }
                else -> {}
            }
        }

        // Each stream is passed by reference to one update method. orderState and
        // offlineToggleState both feed updateFollowStatus, and sortState and offlineState both
        // feed updateOfflineStatus, so the toggle shows whichever value arrived last.
        videoListDetailViewModel.followState.observe(viewLifecycleOwner, ::updatePlaylistUiImage)
        videoListDetailViewModel.likeState.observe(viewLifecycleOwner, ::updateUiTitle)
        videoListDetailViewModel.countState.observe(viewLifecycleOwner, ::updateUiSubtitle)
        videoListDetailViewModel.playlistStateFlow.observe(viewLifecycleOwner, ::updateCapabilities)
        videoListDetailViewModel.orderState.observe(viewLifecycleOwner, ::updateFollowStatus)
        videoListDetailViewModel.offlineToggleState.observe(viewLifecycleOwner, ::updateFollowStatus)
        videoListDetailViewModel.sortState.observe(viewLifecycleOwner, ::updateOfflineStatus)
        videoListDetailViewModel.offlineState.observe(viewLifecycleOwner, ::updateOfflineStatus)
        videoListDetailViewModel.resultState.observe(viewLifecycleOwner, ::showPopUpEvent)
        videoListDetailViewModel.followFlow.observe(viewLifecycleOwner, ::adapterDataFetched)
        videoListDetailViewModel.editFlow.observe(viewLifecycleOwner, ::analyticScraps)

        videoListDetailViewModel.setFetchParams(VideoPlaylistFetchParams(pid, forceOffline, actionFrom))
    }


    /**
     * Refreshes the playlist when a fragment result under "update_media_playlist" carries
     * is_media_playlist_updated set to true. Any other value is ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("update_media_playlist") { _, bundle ->
            if (bundle.getBoolean("is_media_playlist_updated")) {
                refresh()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the fragment host adds the returned root.
        _binding = VideoListDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the listener fields after the view is gone. After this, adapterDataFetched's
     * popUpListener!! would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        popUpListener = null
        menuItemFinishListener = null
        menuItemCancelListener = null
        threeDotListener = null
    }

    /**
     * Removes the offset listener and releases the manager and drag helper. The next onViewCreated
     * builds a new manager, and the next EDITABLE capability attaches a new helper because
     * touchHelper is null again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.appBarLayout?.removeOnOffsetChangedListener(this)
        videoPlayListAdapterHolder?.clearItems()
        videoPlayListAdapterHolder = null
        touchHelper = null
    }

    /**
     * Highlights the row whose id matches the playing media. Null or empty ids and calls while the
     * fragment is not attached are ignored.
     */
    override fun onMediaDataUpdated(metadata: MediaMetadataCompat?, isManualChange: Boolean, mediaIndex: Int) {
        context?.run {
            if (isAdded && !isDetached) {
                metadata?.description?.mediaId?.let {
                    if (it.isNotEmpty()) {
                        videoPlayListAdapterHolder?.selectItem(it)
                    }
                }
            }
        }
    }

    /**
     * Reloads only when the added media includes offline content.
     */
    override fun onNewMediaAdded(hasOfflineContent: Boolean) {
        if (hasOfflineContent) {
            refresh()
        }
    }

    /**
     * Repeated offsets are skipped. Offsets smaller than the filter height are clamped to it, so
     * the toolbar stays expanded while the filter bar scrolls away. Example with totalScrollRange
     * 400 and filter height 48: offset -224 gives (224 - 48) / 352 = 0.5, so toolbar progress is
     * 0.5 and header alpha is 0.5; offset -400 gives 1 and alpha 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarLayout?.let { layout ->
            if (lastOffset != verticalOffset) {
                lastOffset = verticalOffset
                var absOffset = abs(verticalOffset).toFloat()
                absOffset = if (absOffset < filterViewHeight) filterViewHeight.toFloat() else absOffset
                val percFract = (absOffset - filterViewHeight) / (layout.totalScrollRange - filterViewHeight)
                binding.toolbar.setProgress(percFract)
                binding.collapsingToolbarLayout.alpha = 1 - percFract
                updateFilterViewState(verticalOffset, filterViewHeight)
            }
        }
    }

    /**
     * Only the first grant result is checked. A grant reloads storage for any request code, and
     * for WRITE_EXTERNAL_STORAGE_ADD_CACHE it resumes the download with the current rows, or an
     * empty list without a manager. A denial raises Dismissed, which shows the read/write
     * permission dialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IOManager.getInstance().reloadStorage()
            if (requestCode == WRITE_EXTERNAL_STORAGE_ADD_CACHE) {
                videoListDetailViewModel.onMediaListChanged(videoPlayListAdapterHolder?.getMediaList() ?: ArrayList())
            }
        } else {
            showPopUpEvent(Event(PlaylistCardState.Dismissed))
        }
    }

    /**
     * The media list is ignored; only the downloaded flag reorders the rows.
     */
    override fun onResponseDownloadedList(medias: ArrayList<out BaseMedia>?, isDownloaded: Boolean) {
        videoPlayListAdapterHolder?.applyOrder(isDownloaded)
    }

    /**
     * Reorders using the current sort option, then asks the view model to refresh the counts shown
     * in the header.
     */
    override fun onResponsePlaylist(isAddContent: Boolean) {
        videoPlayListAdapterHolder?.applyOrder(isAddContent, videoListDetailViewModel.sortOption)
        videoListDetailViewModel.refreshPlaylistCounts()
    }

    override fun onShowAllClick(medias: ArrayList<BaseMedia>?) {}

    /**
     * Stores the chosen option id under the view model's orderKey before sorting the rows by the
     * same id.
     */
    override fun onSingleSelectClick(filterType: SelectOption) {
        FizyUtils.storeValue(videoListDetailViewModel.orderKey, filterType.id)
        videoPlayListAdapterHolder?.sortItems(filterType.id)
    }

    /**
     * The manager is created here, before onActivityCreated registers observers, so
     * adapterDataFetched finds it when the first data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoPlayListAdapterHolder = MediaPlaylistManager(requireContext(), this)
        mOptionsMap[R.id.action_three_dot] = threeDotListener
        prepareAppBarLayout()

        binding.followCheckedTView.setOnClickListener {
            // One debouncer is shared by the follow, offline and shuffle buttons, so a quick click
            // on one can be dropped right after another.
            if (debounceClickHelper.shouldDropClick()) return@setOnClickListener

            // When online, this click toggles the view model's offline state. Otherwise only the
            // no-connection dialog appears.
            if (FizyUtils.isOnline(requireContext())) {
                videoListDetailViewModel.toggleOfflineState()
            } else {
                PopupDialogs.showNoConnectionDialog(requireContext())
            }
        }
        binding.offlineCheckedTView.setOnClickListener {
            if (debounceClickHelper.shouldDropClick()) return@setOnClickListener
            onClickOfflineDownload()
        }
        binding.bottomSheetOkBtn.setOnClickListener {
            // The selection is read before onClickToolbarCancel resets the rows. With nothing
            // selected, the Expanded event shows the choose-media snackbar and the screen stays in
            // edit mode.
            val medias = videoPlayListAdapterHolder?.getSelectedMedia() ?: emptyList()
            if (medias.isEmpty()) {
                showPopUpEvent(Event(PlaylistCardState.Expanded))
                return@setOnClickListener
            }
            onClickToolbarCancel()
            videoListDetailViewModel.addMedias(medias)
        }
        // Leaves edit mode before the connection check, so edit mode ends even when the sheet
        // cannot open.
        binding.addVideoBtn.setOnClickListener {
            onClickToolbarCancel()
            if (FizyUtils.isOnline(context)) {
                openAddVideosFragment()
            } else {
                PopupDialogs.showNoConnectionDialog(requireContext())
            }
        }

        binding.filterView.searchText.setOnClickListener {
            // Opens only when the manager has rows and at least one unplayed media. The list is
            // stored in GradientCache under "search_in_list_key" before the dialog is created with
            // the source name and media source.
            videoPlayListAdapterHolder?.let {
                if (it.hasItems()) {
                    it.getUnplayedMedia().takeIf { items -> items.isNotEmpty() }?.let { mediaList ->
                        GradientCache.putValue("search_in_list_key", mediaList)

                        ParentDialogFragment.create(sourceString, mediaSource)
                            .show(childFragmentManager)
                    }
                }
            }
        }

        // Opens only when the list has rows. The dialog lists the view model's sort options and is
        // shown in the child fragment manager.
        binding.filterView.orderTypeIcon.setOnClickListener {
            videoPlayListAdapterHolder?.let {
                if (it.hasItems()) {
                    SingleSelectOptionsDialog.newInstance(videoListDetailViewModel.sortOptions)
                        .also { selectDialog ->
                            selectDialog.show(childFragmentManager, selectDialog.javaClass.name)
                        }
                }
            }
        }

        // Shares the debouncer with the follow and offline toggles. Shuffles the full current list
        // with an unset rule and does nothing when the list is empty.
        binding.playShuffleBtn.setOnClickListener {
            if (debounceClickHelper.shouldDropClick()) return@setOnClickListener
            videoPlayListAdapterHolder?.let {
                if (it.hasItems()) {
                    val mediaList = videoPlayListAdapterHolder?.getMediaList()
                    if (!mediaList.isNullOrEmpty()) {
                        shuffleAndPlay(mediaList, sourceString, mediaSource, ShuffleRule.unset())
                    }
                }
            }
        }

        // Focus goes to a row's children only when no child takes it.
        binding.videoListRView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Builds a new media source from the view model for each play, then starts playback of the
     * media within the given queue.
     */
    override fun playMedia(media: BaseMedia, mediaList: ArrayList<BaseMedia>) {
        videoListDetailViewModel.run {
            createMediaSource().let {
                playWithQueue(media, mediaList, it.sourceString, it.fizyMediaSource)
            }
        }
    }

    /**
     * Returns null when there is no media source. Otherwise it fills an analytics bundle with
     * fixed content fields and maps the source code to a sourceType and a sourceName. Codes not
     * listed leave both unset. containerName is always the empty string, and searchText comes from
     * the arguments.
     */
    fun provideFireBaseBundle(): Bundle? {
        if (mediaSource == FizyMediaSource.NONE) return null

        val source = mediaSource
        val searchText = searchText
        val widgetType = ""
        val bundle = Bundle()
        bundle.putString("contentType", "Playlist")
        bundle.putString("contentId", source.listId)
        bundle.putString("searchText", searchText)
        bundle.putString("clusterType", source.clusterType.orEmpty())
        bundle.putString("containerName", widgetType)
        when (source.source) {
            25 -> {
                bundle.putString("sourceType", "UserLikedList")
                bundle.putString("sourceName", "")
            }
            26 -> {
                bundle.putString("sourceType", "fizyMood")
                bundle.putString("sourceName", source.moodName)
            }
            38 -> {
                bundle.putString("sourceType", "fizyVideolist")
                bundle.putString("sourceName", source.listName)
            }
            39 -> {
                bundle.putString("sourceType", "fizyTema")
                bundle.putString("sourceName", source.moodName)
            }
            43 -> {
                bundle.putString("sourceType", "Song Radio")
                bundle.putString("sourceName", source.listName)
            }
            44 -> {
                bundle.putString("sourceType", "Artist Radio")
                bundle.putString("sourceName", source.listName)
            }
            // This code replaces contentType instead of setting sourceType.
            49 -> {
                bundle.putString("contentType", "Podcast")
                bundle.putString("sourceName", source.listName)
            }
            30 -> {
                bundle.putString("sourceType", "UserList")
                bundle.putString("sourceName", source.listName)
            }
            31 -> {
                bundle.putString("sourceType", "ListByAnotherFizyUser")
                bundle.putString("sourceName", source.listName)
            }
            // A non-empty listTypeString other than ADMIN or PLAYLIST becomes the sourceType.
            // Example: "ADMIN" keeps the default string, while any other non-empty value replaces
            // it.
            32 -> {
                var listType: String? = "fizyPlaylist"
                if (!source.listTypeString.isNullOrEmpty()) {
                    if (source.listTypeString != "ADMIN" && source.listTypeString != "PLAYLIST") {
                        listType = source.listTypeString
                    }
                }
                bundle.putString("sourceType", listType)
                bundle.putString("sourceName", source.listName)
            }
        }

        return bundle
    }

    /**
     * Sends the same fetch params again and rebuilds the toolbar, unless pid is the "-1" fallback.
     */
    override fun refresh() {
        super.refresh()
        if (pid != "-1") {
            videoListDetailViewModel.setFetchParams(VideoPlaylistFetchParams(pid, forceOffline, actionFrom))
            toolbarUpdate()
        }
    }

    override fun scrollRecyclerView(percentage: Int) {}

    /**
     * Only a loaded playlist is reported. The screen view is always sent then; the screen-name
     * event with the bundle is sent only when a media source is set, and sendAnalyticsEvent
     * applies its own source check.
     */
    override fun sendAnalytics() {
        if (videoListDetailViewModel.isPlaylistLoaded()) {
            val screenName = getAnalyticsTitle()
            sendFirebaseScreenView(screenName)

            if (mediaSource != FizyMediaSource.NONE) {
                AnalyticsManagerV1.sendScreenName(screenName, provideFireBaseBundle())
            }
            sendAnalyticsEvent()
        } else {
            AppLog.log("cant sendAnalytics")
        }
    }

    /**
     * Source code 0 skips the list page view.
     */
    private fun sendAnalyticsEvent() {
        if (mediaSource.source != 0) {
            AnalyticsManagerV1.sendReadyListPageView(mediaSource.listId, mediaSource.listName)
        }
    }

    /**
     * Sends each card state to exactly one UI action. Any state not listed falls through to else
     * and shows nothing. Loading first hides the OK button, then asks whether to remove the
     * offline copy.
     */
    override fun showPopUpEvent(event: Event<out PlaylistCardState>) {

        val stateEvent = event.value

        when (stateEvent) {
            PlaylistCardState.Cancelled -> showTopSnackBar(R.string.default_error_message)
            PlaylistCardState.Retrying -> showUpSellPopUp()
            PlaylistCardState.Empty -> showDataSaverPopUp()
            PlaylistCardState.Paused -> showOfflineOverWifiPopUp()
            PlaylistCardState.Blocked -> showOfflineUnFollowPopup()
            PlaylistCardState.Collapsed -> showAllItemsAreHiddenPopUp()
            PlaylistCardState.Refreshing -> showNotEnoughSpacePopUp()
            PlaylistCardState.Loading -> {
                showBottomSheetOkBtn(visibility = false)
                showAskRemoveOfflinePopUp()
            }
            PlaylistCardState.Started -> showPlaylistPublicPopUp()
            PlaylistCardState.Stopped -> showPlaylistPrivatePopUp()
            PlaylistCardState.Unselected -> showTopSnackBar(R.string.msg_added_to_my_music_list)
            PlaylistCardState.Completed -> showTopSnackBar(R.string.msg_removed_from_my_music_list_)
            PlaylistCardState.Ready -> showTopSnackBar(R.string.list_renamed)
            PlaylistCardState.Selected -> openOptionsBottomSheet()
            PlaylistCardState.Expanded -> showTopSnackBar(R.string.message_shose_media)
            PlaylistCardState.Dismissed -> PopupDialogs.showReadWritePermission(requireContext())
            PlaylistCardState.Searching -> showTopSnackBar(R.string.msg_unliked_video)
            PlaylistCardState.Failed -> videoPlaylistDeleted()
            is PlaylistCardState.Count -> showPlaylistHasFollowersPopUp(stateEvent.count)
            is PlaylistCardState.PlaylistRef -> directGenerateProfilePage()
            is PlaylistCardState.MediaList -> showOfflineProviderRestriction(stateEvent.medias)
            is PlaylistCardState.Editing -> showRenamePlaylistPopUp(stateEvent.name, stateEvent.isEditing)
            is PlaylistCardState.IconTitle -> showNewPlaylistPopupEvent(stateEvent.iconRes, stateEvent.subtitleRes, stateEvent.titleRes)
            else -> {}
        }
    }

    /**
     * Called after every change to mOptionsMap or the title, so the toolbar reflects the current
     * menu mode.
     */
    fun toolbarUpdate() {
        setToolbar(binding.toolbar)
    }

    /**
     * A hidden media is passed to showPopUpEvent as MediaItem instead of being played. Otherwise
     * playback starts with the manager's current list as the queue.
     */
    override fun onItemClick(pos: Int, baseMedia: BaseMedia) {
        if (baseMedia.isHidden) {
            showPopUpEvent(Event(PlaylistCardState.MediaItem(pos, baseMedia)))
        } else {
            playWithQueue(baseMedia, videoPlayListAdapterHolder?.getMediaList(), sourceString, mediaSource)
        }
    }

    /**
     * A null media is ignored. If buildMediaActions returns null, no sheet is shown.
     */
    override fun onRightOperationClick(position: Int, media: BaseMedia?) {
        val mediaItem = media ?: return

        videoListDetailViewModel.buildMediaActions(mediaItem)
            ?.build(object : MoreOptionsDialog.MoreOptionsListener {
                override fun onMoreOptionsItemClick(clickedItemId: Int, extra: MoreOptionsData?) {
                    when (clickedItemId) {
                        // REMOVE_FROM_LIST is the only option handled. It passes the row
                        // position and the media id.
                        MoreOptionsDialog.REMOVE_FROM_LIST -> {
                            extra?.media?.let { value ->
                                videoListDetailViewModel.reorderPlaylistMedia(position, value.id)
                            }
                        }
                    }
                }
            })?.show(childFragmentManager)
    }

    /**
     * Uses the latest followFlow value. When it has no data or no video playlist, the add sheet
     * does not open.
     */
    private fun openAddVideosFragment() {
        val data = videoListDetailViewModel.followFlow.value ?: return
        data.videoPlayList?.let {
            val mediaPlaylistData = MediaPlaylistData(
                mediaPlayListType = PlaylistType.VIDEO_PLAYLIST,
                videoPlaylist = it
            )
            AddMediaToMediaPlayListBottomSheet.newInstance(mediaPlaylistData).showIn(childFragmentManager)
        }
    }

    /**
     * Opens the add sheet for the playlist carried in the more-options data, and does nothing when
     * there is none.
     */
    fun openAddVideosFragment(moreOptionsData: MoreOptionsData?) {
        if (moreOptionsData?.videoPlaylist == null) {
            return
        }
        val mediaPlaylistData = MediaPlaylistData(
            mediaPlayListType = PlaylistType.VIDEO_PLAYLIST,
            videoPlaylist = moreOptionsData.videoPlaylist
        )
        AddMediaToMediaPlayListBottomSheet.newInstance(mediaPlaylistData).showIn(childFragmentManager)
    }

    /**
     * Opens the create/update screen in UPDATE mode. It is added on top of this screen, so this
     * fragment stays underneath.
     */
    fun showEditVideoPlaylistFragment(moreOptionsData: MoreOptionsData?) {
        if (moreOptionsData?.videoPlaylist == null) {
            return
        }
        val mediaPlaylistData = MediaPlaylistData(
            mediaPlayListType = PlaylistType.VIDEO_PLAYLIST,
            operationType = PlaylistOperation.UPDATE,
            videoPlaylist = moreOptionsData.videoPlaylist
        )
        val fragment = CreateAndUpdateMediaPlayListFragment.newInstance(mediaPlaylistData)
        showFragment(
            FragmentConfig.Builder(requireContext())
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Shows the deleted message before back() leaves this screen.
     */
    private fun videoPlaylistDeleted() {
        val crossErrorMessage = getString(R.string.media_playlist_deleted)
        showTopSnackBar(crossErrorMessage)
        back()
    }

    /**
     * The attachment check runs before resources are read, because a detached fragment cannot
     * resolve them.
     */
    private fun showTopSnackBar(@StringRes messageRes: Int) {
        if (isAdded && !isDetached) {
            showTopSnackBar(resources.getString(messageRes))
        }
    }

    // Shows the message on the parent dialog when hosted in one, otherwise on the activity.
    private fun showTopSnackBar(message: String) {
        if (isAdded && !isDetached) {
            val toast = FizyToast.Builder().setMessage(message).build()
            if (parentFragment is DialogFragment) {
                toast.showInDialog((parentFragment as DialogFragment).dialog)
            } else {
                toast.showInActivity(requireActivity())
            }
        }
    }

    /**
     * Fades the filter bar with the square root of the scrolled fraction, so it fades fast at
     * first. Example with max 48: offset -12 gives 1 - sqrt(0.25) = 0.5.
     */
    private fun updateFilterViewState(offset: Int, max: Int) {
        val percentage = abs(offset).toFloat() / max
        binding.filterView.root.alpha = (1 - sqrt(percentage))
    }

    /**
     * Confirming asks the view model to delete the playlist's offline copy through deletePlaylist.
     */
    private fun showAskRemoveOfflinePopUp() {
        PopupDialog.showOfflineRemoveDialog(requireContext(), PlaylistType.VIDEO_PLAYLIST, {
            videoListDetailViewModel.deletePlaylist()
        })
    }

    private fun showAllItemsAreHiddenPopUp() {
        PopupDialogs.showHiddenItemsWarning(requireContext())
    }

    /**
     * Confirming opens the data saver page.
     */
    private fun showDataSaverPopUp() {
        PopupDialogs.showDataSaverPopup(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String) {
                directDataSaverPage()
            }
        })
    }

    /**
     * Visible by default; pass false to hide it.
     */
    private fun showBottomSheetOkBtn(visibility: Boolean = true) {
        if (visibility) {
            binding.bottomSheetOkBtn.visibility = View.VISIBLE
        } else {
            binding.bottomSheetOkBtn.visibility = View.GONE
        }
    }

    /**
     * Confirming opens the same data saver page as the data saver popup.
     */
    private fun showOfflineOverWifiPopUp() {
        PopupDialogs.showWifiOfflineWarning(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String) {
                directDataSaverPage()
            }
        })
    }

    /**
     * The follower count is passed into the popup. A positive click calls unlikePlaylist.
     */
    private fun showPlaylistHasFollowersPopUp(count: Int) {
        PopupDialogs.showMakeListPrivatePopup(requireContext(), count, object : CustomPopupDialog.Listener {
            override fun onPositiveClick() {
                videoListDetailViewModel.unlikePlaylist()
            }
        })
    }

    /**
     * Confirming runs followPlaylistAction on the view model.
     */
    private fun showOfflineUnFollowPopup() {
        PopupDialogs.showUnfollowWarning(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String) {
                videoListDetailViewModel.followPlaylistAction()
            }
        })
    }

    private fun showPlaylistPublicPopUp() {
        showTopSnackBar(R.string.list_changed_to_public)
    }

    private fun showPlaylistPrivatePopUp() {
        showTopSnackBar(R.string.list_changed_to_private)
    }

    private fun showNotEnoughSpacePopUp() {
        PopupDialogs.showStorageFullError(requireContext())
    }

    /**
     * A non-empty list is added to the playlist; an empty one shows the upsell instead.
     */
    private fun showOfflineProviderRestriction(medias: List<BaseMedia>) {
        if (medias.isNotEmpty()) {
            videoListDetailViewModel.addMedias(medias)
        } else {
            showUpSellPopUp()
        }
    }

    /**
     * Shows only when the host activity is a MainActivity. playerSource is fixed to OFFLINE, so
     * the message is the offline upsell text. The toast shows on top for 3000 ms, closes on tap,
     * and its action opens the premium screen.
     */
    private fun showUpSellPopUp() {
        (mActivity as? MainActivity)?.let {
            val playerSource = UpsellType.OFFLINE
            val descriptionText = it.resources.getString(R.string.upgrade_to_premium_popup_main_title)
            val toastText: String = when (playerSource) {
                UpsellType.OFFLINE -> {
                    it.resources.getString(R.string.premium_upsell_offline_popup_text2)
                }
                UpsellType.VIDEOCAST -> {
                    it.resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                }
                UpsellType.PLAYER_CURRENT_LIST -> {
                    it.resources.getString(R.string.premium_upsell_player_current_list_)
                }
                UpsellType.VIDEO -> {
                    it.resources.getString(R.string.premium_upsell_video_popup_text)
                }
                else -> {
                    it.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                }
            }
            FizyToast.Builder()
                .setTitle(descriptionText)
                .setMessage(toastText)
                .setDurationMillis(3000L)
                .setActionTitle(it.resources.getString(R.string.upgrade_premium_toast_action))
                .setDismissOnTap(true)
                .setShowOnTop(true)
                .setIconRes(R.drawable.ic_premium)
                .setCornerRadius(FizyUtils.dpToPx(56).toFloat())
                .setAction(OpenPremiumAction(it))
                .build()
                .showInActivity(it)
        }
    }

    /**
     * Nothing happens when the new name equals the current one ignoring case. Example: "Rock"
     * renamed to "rock" is dropped. Other input goes to SearchInputListener with the editing flag
     * and the old name.
     */
    private fun showRenamePlaylistPopUp(name: String, isEditing: Boolean) {
        PopupDialogs.showRenamePlaylistPopup(
            requireContext(),
            name,
            object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(input: String) {
                    if (input != null && !name.equals(input, ignoreCase = true)) {
                        SearchInputListener(isEditing, this@NewVideoListDetailFragment, name).onConfirm(input)
                    }
                }
            })
    }

    /**
     * Shows a dialog with an approve button and no listener, only while the fragment is attached.
     */
    private fun showNewPlaylistPopupEvent(@DrawableRes icon: Int, @StringRes subtitle: Int, @StringRes title: Int) {
        context?.run {
            if (isAdded && !isDetached) {
                PopupDialogs.showRatingDialog(requireContext(), icon, subtitle, title, R.string.approve, null)
            }
        }
    }

    /**
     * Screen name used by sendAnalytics for both screen-view calls.
     */
    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_video_list_detail)
    }

    /**
     * Reads the view model, so it throws if called before onActivityCreated.
     */
    override fun getMediaSource(): FizyMediaSource {
        return videoListDetailViewModel.currentMediaSource
    }

    /**
     * The title is empty until likeState has a value. Menu listeners come from mOptionsMap as it
     * is at build time.
     */
    override fun getToolbarOptions(): ToolbarOptions {
        val title = videoListDetailViewModel.likeState.value?.playlistName
        return ToolbarOptions.Builder()
            .setTitle(title.orEmpty())
            .setBackVisible(true)
            .setVisible(true)
            .setTransparent(false)
            .addMenuItemListeners(mOptionsMap)
            .build()
    }

    /**
     * MediaPlaylistManager never reports a load: the video list has no add-to-queue start option
     * (that is the song list's), so nothing waits for its rows.
     */
    override fun onAdapterHolderLoaded() {}

    /**
     * Ignored while the fragment is not attached.
     */
    override fun notifyDuration(duration: Int) {
        context?.run {
            if (isAdded && !isDetached) {
                binding.detailInfoView.showDuration(duration)
            }
        }
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult to resume the offline download.
         */
        const val WRITE_EXTERNAL_STORAGE_ADD_CACHE = 104

        /**
         * Uses the defaults: no forced offline and empty search text and actionFrom.
         */
        @JvmStatic
        fun getInstance(playlistId: String): NewVideoListDetailFragment {
            return createWithOptions(playlistId, false)
        }

        @JvmStatic
        fun getInstance(playlistId: String, actionFrom: String): NewVideoListDetailFragment {
            return createWithOptions(playlistId, false, "", actionFrom)
        }

        /**
         * Writes the four argument keys that the lazy pid, forceOffline, searchText and actionFrom
         * fields read back.
         */
        @JvmStatic
        fun createWithOptions(
            playlistId: String,
            forceOffline: Boolean = false,
            searchText: String = "",
            actionFrom: String = "",
        ): NewVideoListDetailFragment {
            val fragment = NewVideoListDetailFragment()
            val args = Bundle().apply {
                putString("pid", playlistId)
                putBoolean("forceOffline", forceOffline)
                putString("searchText", searchText)
                putString("actionFrom", actionFrom)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
