/*
 * Shows the detail screen of one song playlist and turns taps on it into view-model calls or
 * player commands. The companion factories put the playlist id and flags into arguments, and
 * onActivityCreated creates SongListDetailViewModel, observes its LiveData streams and starts
 * fetchPlaylist. Each stream has its own update method that writes into the view binding, and the
 * song list goes through adapterDataFetched into MediaListController. PlaylistCardState events
 * from the view model become toasts and dialogs in showPopUpEvent. Toolbar menu actions live in
 * mOptionsMap; select and drag modes rewrite that map and then rebuild the toolbar through
 * toolbarUpdate.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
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
import com.sysabex.gncplay.view.fragment.songs.MoreMediaItemsFragment
import com.sysabex.model.shouldForceShuffle
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import addmedia.AddMediaToMediaPlayListBottomSheet
import app.analytics.AnalyticsScraps
import app.audiobook2.PlayerStateFlows
import app.audiobook2.QueueUtils.toQueueItems
import app.offline.GradientCache
import capability.CapabilityManager
import app.databinding.SongListDetailBinding
import com.sysabex.gncplay.manager.IOManager
import app.extensions.MediaUtils
import app.extensions.FadeAnimations
import app.media.AppLog
import app.media.ui.MoreMediaItemsListener
import app.media3.OfferMode
import app.media3.AvailabilityState
import app.media3.AvatarShape
import app.media3.EditMode
import app.media3.Envelope
import app.media3.FilterMode
import app.media3.FollowMode
import app.media3.FollowState
import app.media3.ListType
import app.media3.OfflineState
import app.media3.PlaylistCardState
import app.media3.PlaylistPlayPauseState
import app.media3.PlaylistUIImage as PlaylistUiImage
import app.media3.PlaylistUISubtitle as PlaylistUiSubtitle
import app.media3.PlaylistUiTitle
import app.media3.ResultState
import app.media3.SortableMode
import app.media3.Visibility
import app.mediaqueue.ItemMoveListener
import app.mediaqueue.MediaListController
import app.mediaqueue.MediaListDetailListener
import app.mediaqueue.SwipeReorderHelper
import app.moreoptions.MoreOptionsDialog
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.paging.BindingAdapters
import app.playlist7.PlaylistOperation
import app.playlist7.PlaylistType
import popup.DialogCallbacks
import popup.CustomPopupDialog
import popup2.PopupDialog
import preview.PreviewPlayerFragment
import com.sysabex.gncplay.base.arch.Event
import dialog.ParentDialogFragment
import app.toast.FizyToast
import ui.order.dialogs.SingleSelectOptionsDialog
import ui.order.dialogs.SingleSelectOptionsListener
import app.ui.playlistdetail.AdapterHolderData
import app.ui.playlistdetail.isAddDisabled
import app.ui.playlistdetail.PlaylistFetchParams
import app.ui.playlistdetail.PlaylistViewModelFactory
import app.ui.playlistdetail.SongListDetailViewModel
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements several listener interfaces, so the list adapter, app bar, flow layout, sort dialog
 * and add-media bottom sheet all call back into this one fragment. Create it through the companion
 * factories so that the argument keys read below are present; without them every argument falls
 * back to its default.
 */
class NewSongListDetailFragment() : UiControllerBaseFragment(), MediaListDetailListener,
    LinearRecyclerAdapter.ItemClickListener<BaseMedia>, AppBarLayout.OnOffsetChangedListener,
    MoreMediaItemsListener, SingleSelectOptionsListener, AddMediaToMediaPlayListBottomSheet.MediaAddedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null getter throws if it is read
     * outside that window, so any callback that can outlive the view has to check isAdded or the
     * holder first.
     */
    private var _binding: SongListDetailBinding? = null
    internal val binding: SongListDetailBinding get() = _binding!!

    /**
     * Created in onViewCreated and nulled in onDestroyView, so calls that use ?. do nothing once
     * the view is gone. autoPlay, playMedia and onItemClick dereference it with !!, so they assume
     * the view exists.
     */
    private var adapterHolder: MediaListController? = null

    /**
     * Assigned in onActivityCreated, which runs after onViewCreated. Any method that reads the
     * view model before that throws UninitializedPropertyAccessException.
     */
    lateinit var songListDetailViewModel: SongListDetailViewModel

    /**
     * A missing bundle or key yields "-1". refresh treats "-1" as having no playlist and skips the
     * fetch, but the first fetch in onActivityCreated sends it as it is.
     */
    private val pid: String by lazy { arguments?.getString("pid", "-1") ?: "-1" }
    /**
     * Each argument is read once, on first use, and then kept for the life of the fragment
     * instance; a missing bundle or key falls back to false or to an empty string.
     */
    private val forceOffline: Boolean by lazy { arguments?.getBoolean("forceOffline") ?: false }
    private val themeName: String by lazy { arguments?.getString("themeName", "") ?: "" }
    private val moodName: String by lazy { arguments?.getString("moodName", "") ?: "" }
    private val searchText: String by lazy { arguments?.getString("searchText", "") ?: "" }
    private val containerName: String by lazy { arguments?.getString("containerName", "") ?: "" }
    /**
     * When true, onAdapterHolderLoaded queues the list and never calls autoPlay, even if autoPlay
     * is also true.
     */
    private val addToQueue: Boolean by lazy { arguments?.getBoolean("addToQueue", false) ?: false }
    private val autoPlay: Boolean by lazy { arguments?.getBoolean("autoPlay", false) ?: false }
    private val actionFrom: String by lazy { arguments?.getString("actionFrom", "") ?: "" }

    /**
     * One-shot guards, so that later onAdapterHolderLoaded calls, for example after refresh,
     * neither replay nor re-queue the list. They are plain fields that are not saved, so a
     * recreated fragment instance starts again with false.
     */
    private var autoPlayConsumed = false
    private var isAddToQueueConsumed = false

    /**
     * Built by updateCapabilities only when the edit capability is EDITABLE. Its dragging flag
     * tells onClickToolbarCancel whether the new order has to be sent to reorderSongs.
     */
    private var touchHelper: SwipeReorderHelper? = null
    /**
     * One debouncer shared by the follow, offline and shuffle buttons.
     */
    private val debounceClickHelper = ClickDebouncer()

    /**
     * Builds the more-options sheet for the whole song list from the view model and shows it in
     * the child fragment manager; nothing is shown when the builder is null. Returns false, so the
     * menu click is not marked as consumed.
     */
    private fun threeDotListenerBody(item: MenuItem): Boolean {
        val moreOptionsBuilder = songListDetailViewModel.buildMediaOptions(songListDetailViewModel.getSongListMedias() as ArrayList<BaseMedia>)
        val bottomSheet = moreOptionsBuilder?.build(MoreOptionsClickListener(this))
        bottomSheet?.show(childFragmentManager)
        return false
    }

    /**
     * Tapping a restricted row opens the general upsell. The field is nulled in onDestroy, and
     * adapterDataFetched passes it with !!, so binding must happen while the fragment is alive.
     */
    private var popUpListener: LinearRecyclerAdapter.RestrictedContentListener? = LinearRecyclerAdapter.RestrictedContentListener {
        PopupDialogs.showGeneralUpsell(activity)
    }

    /**
     * Registered under the three-dot id in onViewCreated and put back by onClickToolbarCancel
     * after select or drag mode ends.
     */
    private var threeDotListener: MenuItem.OnMenuItemClickListener? =
        MenuItem.OnMenuItemClickListener { item -> threeDotListenerBody(item) }

    /**
     * Behaves the same as the cancel listener: both leave select and drag mode through
     * onClickToolbarCancel and return false.
     */
    private var menuItemFinishListener: MenuItem.OnMenuItemClickListener? = MenuItem.OnMenuItemClickListener {
        onClickToolbarCancel(); false
    }

    private var menuItemCancelListener: MenuItem.OnMenuItemClickListener? = MenuItem.OnMenuItemClickListener {
        onClickToolbarCancel(); false
    }

    // Scroll & layout state
    private val filterViewHeight: Int by lazy {
        (binding.filterView.root.layoutParams as ViewGroup.MarginLayoutParams).height
    }

    /**
     * AppBarLayout offsets run from 0 down to minus the total scroll range, so the starting value
     * never matches a real offset and the first callback is always processed.
     */
    private var lastOffset = Int.MAX_VALUE

    /**
     * Handles the row's first action button, which adds that song after the current one. It
     * returns quietly when the fragment is detached, when the activity is finishing or destroyed,
     * when no media controller is set on the activity, or when nothing has metadata yet.
     */
    private var holderClickListener: LinearRecyclerAdapter.HolderFirstActionListener? =
        object : LinearRecyclerAdapter.HolderFirstActionListener {
            override fun onClickHolderFirstActionButton(position: Int) {
                if (context == null || !isAdded || isDetached) {
                    return
                }
                val hostActivity = activity
                if (hostActivity == null || hostActivity.isFinishing || hostActivity.isDestroyed) {
                    return
                }
                val mediaController = MediaControllerCompat.getMediaController(hostActivity) ?: return
                val metadata = mediaController.metadata ?: return
                // media type 3 is a radio stream, which has no "play next" queue
                if ((metadata.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 3) {
                    PopupDialogs.showToast(
                        requireContext(),
                        getString(R.string.message_can_not_add_to_next_while_radio_playing)
                    )
                } else {
                    PopupDialogs.showToast(requireContext(), getString(R.string.msg_added_song_next))
                    // The row is looked up by adapter position at click time; a position with no
                    // media adds nothing.
                    adapterHolder?.getMediaAt(position)?.let { media ->
                        addToNext(media, sourceString, getMediaSource())
                    }
                }
            }
        }

    /**
     * Receives each song list delivery from getSongList. It returns at once when the view is gone.
     * Otherwise it picks one of two layouts: the flow layout is used only when all three
     * force-shuffle conditions hold (list capability VISIBLE, the global force-shuffle flag, and
     * the playlist's own shouldForceShuffle), and the recycler list is used in every other case.
     * For example, a force-shuffle playlist with the global flag off still goes to the recycler
     * list.
     */
    fun adapterDataFetched(adapterHolderData: AdapterHolderData) {
        val adapterHolder = adapterHolder ?: return
        // The toolbar is rebuilt only while this fragment is the visible one, which avoids writing
        // another screen's toolbar.
        if (isCurrentFragmentVisible()) {
            toolbarUpdate()
        }
        adapterHolder.setSortMode(songListDetailViewModel.getSortOption())
        if (
            adapterHolderData.capabilities.mediaFlowCapability == Visibility.VISIBLE &&
            CapabilityManager.instance.isForceShuffle &&
            adapterHolderData.playlist.shouldForceShuffle()
        ) {
            adapterHolder.bindAdapterData(
                adapterHolderData = adapterHolderData,
                itemClickListener = this,
                popUpListener = popUpListener!!,
                holderListener = holderClickListener!!,
                swipeHelper = touchHelper
            )
            // In flow mode the recycler view is not attached or shown, and the add button's
            // enabled state is left as it was.
            binding.flowScrollView.visibility = View.VISIBLE
            binding.mediaItemFlowLayout.showMediaItems(adapterHolderData.songListResult.songList)
            binding.mediaItemFlowLayout.moreListener = this@NewSongListDetailFragment
            setCollapsingLayoutMinHeight()
            setMiniPlayerPadding(binding.mediaItemFlowLayout)
        } else {
            adapterHolder.bindAdapterData(
                adapterHolderData = adapterHolderData,
                itemClickListener = this,
                popUpListener = popUpListener!!,
                holderListener = holderClickListener!!,
                swipeHelper = touchHelper
            )
            adapterHolder.getMediaCache().attachTo(binding.songListRView)
            // The fade-in runs only the first time the list becomes visible; later deliveries
            // update it in place.
            if (binding.songListRView.visibility != View.VISIBLE) {
                binding.songListRView.visibility = View.VISIBLE
                FadeAnimations.fadeIn(binding.songListRView)
            }
            setMiniPlayerPadding(binding.songListRView)
            // The adapter is assigned only once, so later deliveries go through the same adapter
            // instead of replacing it and resetting the scroll position.
            if (binding.songListRView.adapter == null) {
                binding.songListRView.adapter = adapterHolder.getAdapterList()
            }
            adapterHolder.bindToActivity(mActivity)
            // Only enables and dims the button, to 0.4 alpha when disabled. Whether the button is
            // shown at all is set by updateCapabilities from the offer-song capability.
            if (adapterHolderData.songListResult.isAddDisabled) {
                binding.addSongBtn.isEnabled = false
                binding.addSongBtn.alpha = 0.4f
            } else {
                binding.addSongBtn.isEnabled = true
                binding.addSongBtn.alpha = 1f
            }
        }
    }

    /**
     * Replaces the three-dot entry with a cancel entry for select mode. onClickToolbarCancel
     * undoes the swap. getToolbarOptions attaches the map only when isOptionsExist is true.
     */
    private fun addToolbarCancelAction() {
        mOptionsMap.remove(R.id.action_three_dot)
        mOptionsMap[R.id.action_cancel] = menuItemCancelListener
        toolbarUpdate()
    }

    /**
     * Observer for getOrderType. The value is ignored; each change of order type sends the screen
     * analytics again, which is why sendAnalytics can rely on hasOrderType being true once data
     * has arrived.
     */
    fun analyticScraps(scraps: AnalyticsScraps) {
        sendAnalytics()
    }

    /**
     * Sends nothing except a log line until the view model has an order type. The screen name goes
     * to Firebase every time. AnalyticsManagerV1.sendScreenName is sent only for a source other
     * than NONE, the same case in which provideFireBaseBundle returns a bundle instead of null.
     */
    override fun sendAnalytics() {
        if (songListDetailViewModel.hasOrderType()) {
            val screenName = getAnalyticsTitle()
            sendFirebaseScreenView(screenName)

            if (getMediaSource() != FizyMediaSource.NONE) {
                AnalyticsManagerV1.sendScreenName(screenName, provideFireBaseBundle())
            }

            sendAnalyticsEvent()
        } else {
            AppLog.log("cant sendAnalytics")
        }
    }

    /**
     * Only the eight listed list types send a ready-list page view, and only when the source value
     * is not 0. A null order type or any other list type sends nothing.
     */
    private fun sendAnalyticsEvent() {
        when (songListDetailViewModel.getOrderType().value?.listType) {
            ListType.IndividualList,
            ListType.ReadyList,
            ListType.TimelineList,
            ListType.TimelineTopList,
            ListType.DailyMixList,
            ListType.SongRadioList,
            ListType.ArtistRadioList,
            ListType.NostalgiaList -> {
                if (getMediaSource().source != 0) {
                    AnalyticsManagerV1.sendReadyListPageView(
                        getMediaSource().listId,
                        getMediaSource().listName
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Runs at most once per fragment instance, and only when the autoPlay argument is true. The
     * flag is set before playing, so an empty list at that moment plays nothing and is not retried
     * on later loads. A force-shuffle playlist goes to shuffleAndPlay; any other plays the first
     * song, with the whole list as the queue and the holder's shuffle rule.
     */
    private fun autoPlay() {
        if (!autoPlay) return
        if (autoPlayConsumed) return
        autoPlayConsumed = true

        AnalyticsManagerV1.sendAutoplaySource(
            "Playlist",
            ExtractedEvent(playlistName = songListDetailViewModel.getTitle().value?.playlistName.orEmpty())
        )

        if (songListDetailViewModel.shouldForceShuffle()) {
            shuffleAndPlay()
        } else {
            val songList = adapterHolder?.getMediaList() as ArrayList<BaseMedia>
            if (songList.isNotEmpty()) {
                val media = songList[0]
                playWithQueue(media, songList, sourceString, getMediaSource(), adapterHolder!!.getShuffleRule())
            }
        }
    }

    /**
     * Read from the view model on every access, so it follows whatever source the latest fetch
     * set.
     */
    private val sourceString: String
        get() = songListDetailViewModel.getMediaSourceId()

    /**
     * Builds the same options as the three-dot menu only to ask whether any exist.
     * getToolbarOptions uses the answer to decide whether the menu listeners are attached.
     */
    private fun isOptionsExist(): Boolean {
        val moreOptionsBuilder = songListDetailViewModel.buildMediaOptions(songListDetailViewModel.getSongListMedias() as ArrayList<BaseMedia>)
        return moreOptionsBuilder?.hasOptions() ?: false
    }

    /**
     * Does nothing until the holder has media. Without storage permission it asks for it, with
     * request code WRITE_EXTERNAL_STORAGE_ADD_CACHE, only below Android 13 (TIRAMISU); on newer
     * versions a missing permission leads to no action. The answer is handled in
     * onRequestPermissionsResult, which repeats the prepareOfflineDownload call below.
     */
    fun onClickOfflineDownload() {
        val holder = adapterHolder ?: return
        if (holder.hasMedia()) {
            if (!StoragePermissionHelper.hasStoragePermission(requireContext())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(
                        StoragePermissionHelper.STORAGE_PERMISSIONS,
                        WRITE_EXTERNAL_STORAGE_ADD_CACHE
                    )
                }
            } else {
                val songList = adapterHolder?.getMediaList() ?: ArrayList()
                songListDetailViewModel.prepareOfflineDownload(songList)
            }
        }
    }

    /**
     * Leaves select and drag mode and restores the three-dot entry. addSongBtn and
     * bottomSheetOkBtn call it before their own work, so opening another screen always ends the
     * edit state first.
     */
    private fun onClickToolbarCancel() {
        showBottomSheetOkBtn(false)
        adapterHolder?.disableSelectMode()
        adapterHolder?.disableDragMode()
        songListDetailViewModel.setOfflineEnabled(false)
        mOptionsMap.remove(R.id.action_finish)
        mOptionsMap.remove(R.id.action_cancel)
        mOptionsMap[R.id.action_three_dot] = threeDotListener
        toolbarUpdate()
        // The order is persisted only when the helper reports dragging. The flag is cleared first,
        // so a second cancel does not send the same order again.
        if (touchHelper?.dragging == true) {
            touchHelper?.dragging = false
            songListDetailViewModel.reorderSongs(adapterHolder?.getMediaList())
        }
    }

    /**
     * Needs a delivered song list that carries a playlist; otherwise it returns without showing
     * anything. The offered media become the sheet's suggested list, and onNewMediaAdded refreshes
     * the screen when the sheet reports added media.
     */
    internal fun openAddSongsFragment() {
        val selectedMediaList = adapterHolder?.getOfferedMedia() ?: emptyList()
        val adapterHolderData = songListDetailViewModel.getSongList().value ?: return
        val playlist = adapterHolderData.playlist ?: return

        val mediaPlaylistData = MediaPlaylistData(
            mediaPlayListType = PlaylistType.SONG_PLAYLIST,
            playlist = playlist,
            suggestedMediaList = selectedMediaList
        )

        val bottomSheet = AddMediaToMediaPlayListBottomSheet.newInstance(mediaPlaylistData)
        bottomSheet.showIn(childFragmentManager)
    }

    /**
     * Opened for the PlaylistCardState.Selected event. It returns when the fragment is not
     * attached, because the sheet needs the child fragment manager.
     */
    private fun openOptionsBottomSheet() {
        if (context == null || !isAdded || isDetached) {
            return
        }
        // Option types SELECT_ITEMS and ORGANIZE_LIST both enter select mode; they differ only in
        // the flag passed, and ORGANIZE_LIST also refreshes the adapter.
        MoreOptionsDialog.Builder()
            .withSelectItemsOption()
            .withOrganizeListOption()
            .build(object : MoreOptionsDialog.MoreOptionsListener {
                override fun onMoreOptionsItemClick(
                    moreOptionsType: Int,
                    data: MoreOptionsData?
                ) {
                    when (moreOptionsType) {
                        MoreOptionsDialog.SELECT_ITEMS -> {
                            addToolbarCancelAction()
                            showBottomSheetOkBtn()
                            adapterHolder?.enableSelectMode(true)
                        }
                        MoreOptionsDialog.ORGANIZE_LIST -> {
                            addToolbarCancelAction()
                            showBottomSheetOkBtn()
                            adapterHolder?.enableSelectMode(false)
                            adapterHolder?.refreshAdapter()
                        }
                    }
                }
            })
            .show(childFragmentManager)
    }

    /**
     * Toggles play and pause instead of restarting when four conditions hold: the global flag is
     * on, the detail says force shuffle, and the player's current parent id equals this playlist
     * id. For example, with playlistId "p1" and player parentId "p1" the current playback is
     * toggled; with a null detail or any other parent id the whole list is shuffled and played
     * from the start.
     */
    private fun playShuffle() {
        if (CapabilityManager.instance.isForceShuffle) {
            val playPauseState = songListDetailViewModel.getDetail().value
            if (playPauseState != null && playPauseState.shouldForceShuffle) {
                val playlistId = songListDetailViewModel.getDetail().value?.playlistId
                if (playlistId == PlayerStateFlows.playerState.value?.parentId) {
                    playPause()
                    return
                }
            }
        }
        shuffleAndPlay()
    }

    /**
     * Shows the deleted message in the parent's dialog when the parent is a DialogFragment, and in
     * the activity otherwise. back runs even when the fragment is no longer added and no toast was
     * shown.
     */
    private fun playlistDeleted() {
        val message = getString(R.string.media_playlist_deleted)
        if (isAdded && !isDetached) {
            FizyToast.Builder().setMessage(message).build().let { fizyToast ->
                if (parentFragment is DialogFragment) {
                    fizyToast.showInDialog((parentFragment as DialogFragment).dialog)
                } else {
                    fizyToast.showInActivity(requireActivity())
                }
            }
        }
        back()
    }

    /**
     * Places the filter bar, empty view and play button below the toolbar and status bar, and is
     * run again whenever the filter visibility changes. Example in pixels: a toolbar of 56 and a
     * status bar of 24 give 80; a play button of 48 gives a minimum height of 80 + 24 = 104; a
     * visible filter of 40 puts the filter at 80, the empty view at 120 and the play button at 80.
     * When the filter is gone, the app bar collapses and the empty view sits at 80.
     */
    private fun prepareAppBarLayout() {
        val statusBarHeight: Int = FizyUtils.getStatusBarHeight()
        val emptyViewLayoutParams = binding.noResponseContainer.layoutParams as ViewGroup.MarginLayoutParams
        val recyclerViewPlaceHolderLayoutParams = binding.playShuffleBtn.layoutParams as ViewGroup.MarginLayoutParams
        val filterViewLayoutParams = binding.filterView.root.layoutParams as ViewGroup.MarginLayoutParams
        val topVisibleHeight = getToolbarHeight() + statusBarHeight
        var filterViewHeight = filterViewLayoutParams.height
        val topVisibleHeightWithFilterView: Int

        if (binding.filterView.root.visibility == View.GONE) {
            binding.appBarLayout.collapse()
            filterViewHeight = 0
        }

        binding.collapsingToolbarLayout.minimumHeight = topVisibleHeight + recyclerViewPlaceHolderLayoutParams.height / 2

        // Uses the same formula as topVisibleHeight, so both values are equal.
        topVisibleHeightWithFilterView = getToolbarHeight() + statusBarHeight

        filterViewLayoutParams.topMargin = topVisibleHeightWithFilterView
        emptyViewLayoutParams.topMargin = topVisibleHeightWithFilterView + filterViewHeight
        recyclerViewPlaceHolderLayoutParams.topMargin = topVisibleHeight

        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    /**
     * Each call registers another global layout listener on the flow layout, built with the
     * binding and this fragment.
     */
    private fun setCollapsingLayoutMinHeight() {
        binding.mediaItemFlowLayout.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutHeightAdjuster(binding, this)
        )
    }

    private fun showAllItemsAreHiddenPopUp() {
        PopupDialogs.showHiddenItemsWarning(requireContext())
    }

    /**
     * Confirming calls deletePlaylist on the view model; cancelling does nothing.
     */
    private fun showAskRemoveOfflinePopUp() {
        PopupDialog.showOfflineRemoveDialog(
            context = requireContext(),
            mediaPlayListType = PlaylistType.SONG_PLAYLIST,
            onClickPositiveButton = { songListDetailViewModel.deletePlaylist() }
        )
    }

    /**
     * Called with no argument to show the button and with false to hide it, as when select mode
     * ends or the remove-offline question opens.
     */
    private fun showBottomSheetOkBtn(show: Boolean = true) {
        binding.bottomSheetOkBtn.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The text typed in the confirm callback is ignored; confirming only opens the data saver
     * page. showOfflineOverWifiPopUp confirms to the same page.
     */
    private fun showDataSaverPopUp() {
        PopupDialogs.showDataSaverPopup(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String) {
                directDataSaverPage()
            }
        })
    }

    /**
     * Does nothing unless both the data and its playlist are present. The update form is added on
     * top of this screen. The listener set in onCreate refreshes when a result under
     * "update_media_playlist" reports an update.
     */
    fun showEditPlaylistFragment(data: MoreOptionsData?) {
        if (data != null && data.playlist != null) {
            val mediaPlaylistData = MediaPlaylistData(
                mediaPlayListType = PlaylistType.SONG_PLAYLIST,
                operationType = PlaylistOperation.UPDATE,
                playlist = data.playlist,
                suggestedMediaList = adapterHolder?.getOfferedMedia() ?: emptyList()
            )
            val fragment = CreateAndUpdateMediaPlayListFragment.newInstance(mediaPlaylistData)
            showFragment(FragmentConfig.Builder(requireContext()).setFragment(fragment).setTransactionType(TransactionType.ADD).build())
        }
    }

    /**
     * Shown when a hidden row is tapped. Confirming calls onSongLongClicked, the same call the
     * HIDE option in the row's menu makes.
     */
    private fun showHiddenMediaWarning(index: Int, media: BaseMedia) {
        PopupDialogs.showHiddenSongPopup(requireContext(), object : CustomPopupDialog.Listener {
            override fun onPositiveClick() { songListDetailViewModel.onSongLongClicked(index, media) }
        })
    }

    /**
     * Skipped when the fragment is detached. The popup has an approve button and no callback.
     */
    private fun showNewPlaylistPopupEvent(@DrawableRes imageResource: Int, @StringRes subTitle: Int, @StringRes title: Int) {
        if (context == null || !isAdded || isDetached) return
        PopupDialogs.showRatingDialog(requireContext(), imageResource, subTitle, title, R.string.approve, null)
    }

    private fun showNotEnoughSpacePopUp() { PopupDialogs.showStorageFullError(requireContext()) }

    private fun showOfflineOverWifiPopUp() {
        PopupDialogs.showWifiOfflineWarning(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String) {
                directDataSaverPage()
            }
        })
    }

    /**
     * Reached through the MediaList event. A non-empty list downloads those songs; an empty list
     * shows the offline upsell instead.
     */
    private fun showOfflineProviderRestriction(songList: List<BaseMedia>) {
        if(songList.isNotEmpty()) {
            songListDetailViewModel.downloadMedias(songList)
        } else {
            showUpSellPopUp()
        }

    }

    /**
     * Confirming unlikes the playlist with a NoOpSuccessCallback.
     */
    private fun showOfflineUnFollowPopup() {
        PopupDialogs.showUnfollowWarning(requireContext(), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(input: String) {
                songListDetailViewModel.unlikePlaylist(NoOpSuccessCallback())
            }
        })
    }

    /**
     * Confirming calls deleteSongList, which is a different view-model call from the
     * deletePlaylist used by the remove-offline popup.
     */
    fun showDeletePlaylistPopup() {
        PopupDialog.showDeletePlaylistDialog(requireContext(), {
            songListDetailViewModel.deleteSongList()
        })
    }

    /**
     * The follower count is shown in the popup; confirming calls unpublishPlaylist.
     */
    private fun showPlaylistHasFollowersPopUp(count : Int) {
        PopupDialogs.showMakeListPrivatePopup(requireContext(), count, object : CustomPopupDialog.Listener {
            override fun onPositiveClick() { songListDetailViewModel.unpublishPlaylist() }
        })
    }

    private fun showPlaylistPrivatePopUp() { showToastFor(R.string.list_changed_to_private) }

    private fun showPlaylistPublicPopUp() { showToastFor(R.string.list_changed_to_public) }

    /**
     * Shown only when the host is MainActivity; otherwise nothing appears. The source is OFFLINE,
     * so the offline upsell text is used. The toast stays for 3000 ms on top of the screen, is
     * dismissed on tap, has corners of 56 dp converted to pixels, and its action goes through
     * OpenPremiumAction.
     */
    private fun showUpSellPopUp() {
        val activity = requireActivity() as? MainActivity
        if (activity != null) {
            val upsellSource = UpsellType.OFFLINE
            val title = activity.resources.getString(R.string.upgrade_to_premium_popup_main_title)
            val message = when (upsellSource) {
                UpsellType.OFFLINE -> activity.resources.getString(R.string.premium_upsell_offline_popup_text2)
                UpsellType.PLAYER_CURRENT_LIST -> activity.resources.getString(R.string.premium_upsell_player_current_list_)
                UpsellType.VIDEO -> activity.resources.getString(R.string.premium_upsell_video_popup_text)
                UpsellType.VIDEOCAST -> activity.resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                else -> activity.resources.getString(R.string.upgrade_to_premium_popup_main_title)
            }
            val toastBuilder = FizyToast.Builder().setTitle(title).setMessage(message).setDurationMillis(3000L)
            val actionText = activity.resources.getString(R.string.upgrade_premium_toast_action)
            toastBuilder.setActionTitle(actionText)
                .setDismissOnTap(true)
                .setShowOnTop(true)
                .setIconRes(R.drawable.ic_premium)
                .setCornerRadius(FizyUtils.dpToPx(56).toFloat())
                .setAction(OpenPremiumAction(activity))
                .build()
                .showInActivity(activity)
        }
    }

    /**
     * Flips the song's hidden flag in place before telling the user and the player. For example, a
     * visible song becomes hidden, the hide message is shown for true, that row is redrawn, and
     * hideMedia receives the changed media with this screen's source.
     */
    private fun showUpdateHiddenMediaPopUp(position: Int, song: BaseMedia) {
        song.isHidden = !song.isHidden
        PopupDialogs.showHideSongMessage(this, song.isHidden)
        adapterHolder?.refreshItemAt(position)
        hideMedia(song, sourceString, getMediaSource())
    }

    /**
     * The no-argument form collects the whole list and calls the shuffleAndPlay overload with the
     * source and the holder's shuffle rule. It does nothing when there is no holder or no media.
     */
    private fun shuffleAndPlay() {
        val adapterHolder = adapterHolder ?: return
        if(adapterHolder.hasMedia()) {
            val allSongs = adapterHolder.getMediaList()
            if (allSongs.isNotEmpty()) {
                shuffleAndPlay(allSongs, sourceString, getMediaSource(), adapterHolder.getShuffleRule())
            }
        }
    }

    /**
     * Maps each capability to the matching control. For sort and filter, values other than the two
     * handled ones leave the views as they are. A filter change reruns prepareAppBarLayout,
     * because the margins depend on whether the filter is visible. The drag helper is created at
     * most once and attached to the recycler view, and each move swaps the items in the holder.
     */
    fun updateCapabilities(data: PlaylistCapabilities) {

        when (data.offerSongCapability) {
            OfferMode.NONE -> binding.addSongBtn.visibility = View.GONE
            else -> binding.addSongBtn.visibility = View.VISIBLE
        }
        when (data.offlineCapability) {
            OfflineState.NONE -> binding.offlineCheckedTView.visibility = View.GONE
            else -> binding.offlineCheckedTView.visibility = View.VISIBLE
        }
        when (data.followCapability) {
            FollowMode.NONE -> binding.followCheckedTView.visibility = View.GONE
            else -> binding.followCheckedTView.visibility = View.VISIBLE
        }
        when (data.sortCapability) {
            SortableMode.NONE -> binding.filterView.orderTypeIcon.visibility = View.GONE
            SortableMode.SORTABLE -> binding.filterView.orderTypeIcon.visibility = View.VISIBLE
            else -> { /* no-op */ }
        }
        when (data.filterCapability) {
            FilterMode.NONE -> {
                binding.filterView.root.visibility = View.GONE
                prepareAppBarLayout()
            }
            FilterMode.FILTERABLE -> {
                binding.filterView.root.visibility = View.VISIBLE
                prepareAppBarLayout()
            }
            else -> { /* no-op */ }
        }
        when (data.editCapability) {
            EditMode.EDITABLE -> if(touchHelper == null) {
                touchHelper = SwipeReorderHelper(object: ItemMoveListener {
                    override fun moveItem(fromPosition: Int, toPosition: Int) {
                        adapterHolder?.swapItems(fromPosition, toPosition)
                    }
                })
                touchHelper?.touchHelper?.attachToRecyclerView(binding.songListRView)
            }
            else -> { /* no-op */ }
        }

    }

    /**
     * Fades the filter bar as the app bar scrolls: alpha = 1 - sqrt(|offset| / height). With a
     * height of 100, an offset of -25 gives sqrt(0.25) = 0.5, so alpha is 0.5; an offset of -100
     * gives 0. For offsets past the height the computed value falls below 0.
     */
    private fun updateFilterViewState(verticalOffset: Int, filterViewHeight: Int) {
        val progress = Math.abs(verticalOffset).toFloat() / filterViewHeight
        val elevation = 1 - sqrt(progress.toDouble()).toFloat()
        binding.filterView.root.alpha = elevation
    }

    /**
     * Both the follow-state stream and the follow-button stream feed this method, so the latest
     * value from either wins. Only FOLLOWED passes the envelope's animate flag; unchecking never
     * animates.
     */
    fun updateFollowStatus(flag: Envelope<FollowState>) {
        when (flag.data) {
            FollowState.NONE -> binding.followCheckedTView.visibility = View.GONE
            FollowState.FOLLOWED -> binding.followCheckedTView.setChecked(true, flag.animate)
            FollowState.NEUTRAL, FollowState.UNFOLLOWED -> binding.followCheckedTView.setChecked(false)
            FollowState.LOADING -> binding.followCheckedTView.showProgress()
            FollowState.ENABLED -> binding.followCheckedTView.enable()
            FollowState.DISABLED -> binding.followCheckedTView.disable()
            else -> {}
        }
    }

    /**
     * Fed by both the offline-state stream and the offline-toggle stream. Only OFFLINE uses the
     * envelope's animate flag.
     */
    fun updateOfflineStatus(data: Envelope<AvailabilityState>) {
        when (data.data) {
            AvailabilityState.NONE -> binding.offlineCheckedTView.visibility = View.GONE
            AvailabilityState.ONLINE -> binding.offlineCheckedTView.setChecked(false)
            AvailabilityState.OFFLINE -> binding.offlineCheckedTView.setChecked(true, data.animate)
            AvailabilityState.DISABLED -> binding.offlineCheckedTView.disable()
            AvailabilityState.ENABLED -> binding.offlineCheckedTView.enable()
            AvailabilityState.LOADING -> binding.offlineCheckedTView.showProgress()
            else -> {}
        }
    }

    /**
     * The job lives in the view lifecycle scope, so it ends with the view even though
     * onDestroyView only clears the reference.
     */
    private var playPauseJob: Job? = null

    fun updatePlayPauseState(data: PlaylistPlayPauseState) {
        // Each call replaces the previous collector, which runs in the view's lifecycleScope
        // until the view is destroyed. The button is selected only for a force-shuffle playlist
        // that is the player's current parent.
        playPauseJob?.cancel()
        playPauseJob = viewLifecycleOwner.lifecycleScope.launch {
            PlayerStateFlows.playerState.collect { state ->
                binding.playShuffleBtn.isSelected =
                    data.shouldForceShuffle && data.playlistId == state?.parentId
            }
        }
    }

    /**
     * Only the handled shape's views are made visible; any other shape changes nothing. The square
     * cover goes through bindCoverImageWithUrlTransform. The circular image also gets the nested
     * circle and background views for its gradient.
     */
    fun updatePlaylistUiImage(data: PlaylistUiImage) {

        when (data.playlistImageType) {
            AvatarShape.SQUARE -> {
                binding.coverIView.visibility = View.VISIBLE
                BindingAdapters.bindCoverImageWithUrlTransform(
                    binding.coverIView.imageView,
                    data.playlistImageUrl,
                    R.drawable.placeholder_list_large,
                    data.playlistId
                )
            }
            AvatarShape.CIRCLE_WITH_WAVES -> {
                binding.circularIView.visibility = View.VISIBLE
                binding.nestedCircleView.visibility = View.VISIBLE
                BindingAdapters.bindCircularCoverWithGradient(
                    binding.circularIView,
                    data.playlistImageUrl,
                    R.drawable.placeholder_list_large,
                    data.playlistId,
                    data.playlistId,
                    binding.nestedCircleView,
                    binding.backgroundIView
                )
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * The whole subtitle object is passed to the info view to render.
     */
    fun updateUiSubtitle(data: PlaylistUiSubtitle) {
        binding.infoDetailView.showSubtitle(data)
    }

    /**
     * The toolbar is rebuilt because getToolbarOptions reads the title from the view model. An
     * empty description hides the description view instead of showing an empty line.
     */
    fun updateUiTitle(data: PlaylistUiTitle) {
        toolbarUpdate()
        binding.subtitleText.text = data.playlistName
        if (data.detailDesc.isEmpty()) {
            binding.listDetailDescTView.visibility = View.GONE
        } else {
            binding.listDetailDescTView.visibility = View.VISIBLE
            binding.listDetailDescTView.text = data.detailDesc
        }
    }

    /**
     * Returns "" while there is no order type. The named list types map to fixed screen names. Any
     * other type uses themeName first, then moodName, then the generic detail name. For example,
     * themeName "x" with moodName "y" gives the theme detail name.
     */
    override fun getAnalyticsTitle(): String {
        var analyticTitle: String? = null
        val value = songListDetailViewModel.getOrderType().value
        if (value != null) {
            when (value.listType) {
                ListType.TimelineList,
                ListType.TimelineTopList -> analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_timeline)
                ListType.DailyMixList -> analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_dailymix)
                ListType.SongRadioList -> analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_song_radio)
                ListType.ArtistRadioList -> analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_radio)
                ListType.NostalgiaList -> analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_nostalgia)
                ListType.WeeklyList -> analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_weekly_discover)
                else -> if (themeName.isNotEmpty()) {
                    analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_theme_detail)
                } else if (moodName.isNotEmpty()) {
                    analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_mood_detail)
                } else {
                    analyticTitle = FizyUtils.getTurkishString(R.string.firebase_screen_name_song_list_detail)
                }
            }
        }
        return analyticTitle ?: ""
    }

    /**
     * Each call asks the view model again, so a method calling it several times sees the same
     * current source unless a fetch changes it in between.
     */
    override fun getMediaSource(): FizyMediaSource {
        return songListDetailViewModel.getFizyMediaSource()
    }

    /**
     * The title is the view model's playlist name, or empty before one arrives. Menu listeners
     * from mOptionsMap are attached only when the playlist has options, so without options no menu
     * entry, not even cancel, has a listener.
     */
    override fun getToolbarOptions(): ToolbarOptions {
        val builder = ToolbarOptions.Builder()
        val optionsBuilder = builder.setTitle(songListDetailViewModel.getTitle().value?.playlistName ?: "")
            .setBackVisible(true)
            .setMenuVisible(true)
            .setSearchVisible(false)

        if (isOptionsExist()) {
            optionsBuilder.addMenuItemListeners(mOptionsMap)
        }

        return optionsBuilder.build()
    }

    /**
     * Skipped when the fragment is not attached, because the binding may already be gone.
     */
    override fun notifyDuration(duration: Int) {
        if(context != null && isAdded && !isDetached) {
            binding.infoDetailView.showDuration(duration)
        }
    }

    /**
     * The view model is scoped to this fragment through the factory, so it outlives a
     * configuration change while observers are registered again for each new view. The observers
     * are set up before fetchPlaylist, so the first results reach the views. The toolbar is built
     * once here, before any title exists.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val factory = PlaylistViewModelFactory(requireContext())
        songListDetailViewModel = ViewModelProvider(this, factory).get(
            SongListDetailViewModel::class.java)
        toolbarUpdate()

        // Loading shows the progress bar. Error hides the app bar and play button and shows the
        // no-response view; a non-empty message replaces its title. Idle shows the app bar, with a
        // fade only the first time. ItemSelected removes that item from the adapter and, when
        // selected is true, shows the Unavailable toast.
        songListDetailViewModel.getViewState().observe(viewLifecycleOwner) { state: ResultState ->
            when (state) {
                is ResultState.Loading -> binding.progressBar.visibility = View.VISIBLE
                is ResultState.Error -> {
                    binding.appBarLayout.visibility = View.GONE
                    binding.playShuffleBtn.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.noResponseView.root.visibility = View.VISIBLE
                    if (state.message.isNotEmpty()) {
                        binding.noResponseView.title.text = state.message
                    }
                }
                is ResultState.Idle -> {
                    binding.noResponseView.root.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    if (binding.appBarLayout.visibility != View.VISIBLE) {
                        binding.appBarLayout.visibility = View.VISIBLE
                        FadeAnimations.fadeIn(binding.appBarLayout)
                    }
                    binding.appBarLayout.addOnLayoutChangeListener(ShuffleButtonLayoutListener(this@NewSongListDetailFragment))
                }
                is ResultState.ItemSelected -> {
                    adapterHolder?.removeMediaAt(state.id, state.mediaId)
                    if (state.selected) {
                        showPopUpEvent(Event(PlaylistCardState.Unavailable))
                    }
                }
                else -> {}
            }
        }

        songListDetailViewModel.getHeader().observe(viewLifecycleOwner, Observer(::updatePlaylistUiImage))
        songListDetailViewModel.getDetail().observe(viewLifecycleOwner, Observer(::updatePlayPauseState))
        songListDetailViewModel.getTitle().observe(viewLifecycleOwner, Observer(::updateUiTitle))
        songListDetailViewModel.getStats().observe(viewLifecycleOwner, Observer(::updateUiSubtitle))
        songListDetailViewModel.getCapabilities().observe(viewLifecycleOwner, Observer(::updateCapabilities))
        // Two streams share one handler each here: follow state and follow button, then offline
        // state and offline toggle.
        songListDetailViewModel.getFollowState().observe(viewLifecycleOwner, Observer(::updateFollowStatus))
        songListDetailViewModel.getFollowButton().observe(viewLifecycleOwner, Observer(::updateFollowStatus))
        songListDetailViewModel.getOfflineState().observe(viewLifecycleOwner, Observer(::updateOfflineStatus))
        songListDetailViewModel.getOfflineToggle().observe(viewLifecycleOwner, Observer(::updateOfflineStatus))
        songListDetailViewModel.getEvents().observe(viewLifecycleOwner, Observer(::showPopUpEvent))
        songListDetailViewModel.getSongList().observe(viewLifecycleOwner, Observer(::adapterDataFetched))
        // The order type drives analytics through analyticScraps.
        songListDetailViewModel.getOrderType().observe(viewLifecycleOwner, Observer(::analyticScraps))

        // The same parameters are built again in refresh, so a change to the fetch inputs has to
        // be made in both places.
        songListDetailViewModel.fetchPlaylist(
            PlaylistFetchParams(
                initialPlaylistId = pid,
                forceOffline = forceOffline,
                moodName = moodName,
                themeName = themeName,
                containerName = containerName,
                actionFrom = actionFrom,
                searchText = searchText
            )
        )
    }

    /**
     * Applies the one-shot launch request once the list holder has loaded. When addToQueue is
     * true, the list is queued after the current song with ShuffleRule.unset() and autoPlay is
     * never tried. For example, addToQueue and autoPlay both true only queues the list. An empty
     * list queues nothing but still uses up the guard.
     */
    override fun onAdapterHolderLoaded() {
        if (addToQueue) {
            if (!isAddToQueueConsumed) {
                isAddToQueueConsumed = true
                val currentList = adapterHolder?.getMediaList() ?: emptyList()
                if (currentList.isNotEmpty()) {
                    addListToNext(currentList.toQueueItems(sourceString, getMediaSource(), ShuffleRule.unset()))
                }
            }
        } else {
            autoPlay()
        }
    }

    /**
     * Registered in onCreate rather than on the view, so results delivered while the view is being
     * recreated are still received; only a true "is_media_playlist_updated" triggers refresh.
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
        savedInstanceState: Bundle?
    ): View {
        _binding = SongListDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onDestroyView, when the viewLifecycleOwner observers have already been removed,
     * so adapterDataFetched can no longer reach the nulled listeners with !!.
     */
    override fun onDestroy() {
        super.onDestroy()
        popUpListener = null
        touchHelper = null
        holderClickListener = null
        menuItemFinishListener = null
        menuItemCancelListener = null
        threeDotListener = null
    }

    /**
     * Removes this fragment as the app bar offset listener and clears the holder's media before
     * dropping the holder and the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.appBarLayout.removeOnOffsetChangedListener(this)
        adapterHolder?.clearMedia()
        adapterHolder = null
        touchHelper = null
        playPauseJob = null
        _binding = null
    }

    /**
     * Highlights the row of the playing song by media id. A null metadata or an empty id leaves
     * the highlight as it was.
     */
    override fun onMediaDataUpdated(metadata: MediaMetadataCompat?, isSongChanged: Boolean, currentPos: Int) {
        if(context != null && isAdded && !isDetached) {
            val mediaId = metadata?.description?.mediaId ?: ""
            if (metadata != null && mediaId.isNotEmpty()) {
                adapterHolder?.highlightMediaById(mediaId)
            }
        }
    }

    /**
     * Called by the add-media bottom sheet; the list is fetched again only when something was
     * added.
     */
    override fun onNewMediaAdded(isMediaAdded: Boolean) {
        if(isMediaAdded) refresh()
    }

    /**
     * Maps the app bar offset to toolbar progress, with the first filterViewHeight pixels left
     * out. Example: filter 100, total range 500, offset -300 gives (300 - 100) / (500 - 100) =
     * 0.5; an offset of -50 is raised to 100 and gives 0. When the total range is smaller than the
     * collapsing minimum height, progress stays 0. Repeated offsets are skipped.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        if (appBarLayout == null || lastOffset == offset) return

        lastOffset = offset
        val rawProgress = Math.abs(offset).toFloat()
        val progress = if(rawProgress < filterViewHeight) filterViewHeight.toFloat() else rawProgress
        val progressFloat = (progress - filterViewHeight) / (appBarLayout.totalScrollRange - filterViewHeight)
        val collapseProgress = if (appBarLayout.totalScrollRange >= binding.collapsingToolbarLayout.minimumHeight) progressFloat else 0f

        binding.toolbar.setProgress(collapseProgress)
        binding.collapsingToolbarLayout.alpha = 1 - collapseProgress
        updateFilterViewState(offset, filterViewHeight)
    }

    /**
     * Only the first result is checked. When it is granted, storage is reloaded, and the offline
     * request code starts the download of the whole list. A denial or an empty result, for any
     * request code, shows the read-write permission popup through the Dismissed event.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IOManager.getInstance().reloadStorage()
            when (requestCode) {
                WRITE_EXTERNAL_STORAGE_ADD_CACHE -> {
                    val songList = adapterHolder?.getMediaList() ?: ArrayList()
                    songListDetailViewModel.prepareOfflineDownload(songList)
                }
            }
        } else {
            showPopUpEvent(Event(PlaylistCardState.Dismissed))
        }
    }

    /**
     * Only the empty flag is passed on; the file list itself is not used here.
     */
    override fun onResponseDownloadedList(filesOnSdcard: ArrayList<out BaseMedia>?, isDownloadedListEmpty: Boolean) {
        adapterHolder?.refreshDownloadStates(isDownloadedListEmpty)
    }

    /**
     * Download states are refreshed with the current sort option, and the view model then
     * recomputes the offline state.
     */
    override fun onResponsePlaylist(isForceOffline: Boolean) {
        adapterHolder?.refreshDownloadStates(isForceOffline, songListDetailViewModel.getSortOption())
        songListDetailViewModel.refreshOfflineState()
    }

    override fun onShowAllClick(songList: ArrayList<BaseMedia>?) {}

    /**
     * The chosen id is stored under the view model's order key and the holder sorts its media
     * locally, without fetching again.
     */
    override fun onSingleSelectClick(filterType: SelectOption) {
        FizyUtils.storeValue(songListDetailViewModel.buildOrderKey(), filterType.id)

        adapterHolder?.sortMedia(filterType.id)
    }

    /**
     * The holder exists before onActivityCreated registers the observers, so the first song list
     * delivery finds it. The app bar is laid out with the filter in its default visibility;
     * updateCapabilities lays it out again later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterHolder = MediaListController(requireContext(), this)
        mOptionsMap[R.id.action_three_dot] = threeDotListener
        prepareAppBarLayout()

        binding.followCheckedTView.setOnClickListener {
            // Follow, offline and shuffle share one debouncer, so a click on one can suppress
            // another.
            if (debounceClickHelper.shouldDropClick()) return@setOnClickListener
            if (FizyUtils.isNetworkConnected(requireContext())) {
                songListDetailViewModel.onFollowButtonClicked()
            } else {
                PopupDialogs.showNoConnectionDialog(requireContext())
            }
        }
        binding.offlineCheckedTView.setOnClickListener {
            if (debounceClickHelper.shouldDropClick()) return@setOnClickListener
            onClickOfflineDownload()
        }
        // The selection is read before onClickToolbarCancel turns select mode off, so it is not
        // lost. With nothing selected, the Expanded event asks the user to choose media.
        binding.bottomSheetOkBtn.setOnClickListener {
            val selectedMediaList = adapterHolder?.getSelectableMedia() ?: emptyList()
            if (selectedMediaList.isNotEmpty()) {
                onClickToolbarCancel()
                songListDetailViewModel.downloadMedias(selectedMediaList)
            } else {
                showPopUpEvent(Event(PlaylistCardState.Expanded))
            }
        }
        // Ends select or drag mode first, persisting a drag, and then opens the add sheet only
        // when online.
        binding.addSongBtn.setOnClickListener {
            onClickToolbarCancel()
            if (FizyUtils.isNetworkConnected(context)) {
                openAddSongsFragment()
            } else {
                PopupDialogs.showNoConnectionDialog(requireContext())
            }
        }
        // The list is handed to the search dialog through GradientCache under
        // "search_in_list_key". The dialog gets this screen's source. Nothing opens when there is
        // no media.
        binding.filterView.searchText.setOnClickListener {
            adapterHolder?.let { holder ->
                if (!holder.hasMedia()) return@setOnClickListener

                val mediaList = holder.getMediaList()
                if (mediaList.isNotEmpty()) {
                    GradientCache.putValue("search_in_list_key", mediaList)
                    val searchInListDialog = ParentDialogFragment.create(sourceString, getMediaSource())
                    searchInListDialog.show(childFragmentManager)
                }
            }
        }
        // This fragment implements SingleSelectOptionsListener, and onSingleSelectClick applies
        // the chosen order.
        binding.filterView.orderTypeIcon.setOnClickListener {
            adapterHolder?.let { holder ->
                if (!holder.hasMedia()) return@setOnClickListener

                val sortOptionDialog = SingleSelectOptionsDialog.newInstance(songListDetailViewModel.buildSortOptions())
                sortOptionDialog.show(childFragmentManager, sortOptionDialog.javaClass.name)
            }
        }
        binding.playShuffleBtn.setOnClickListener {
            if (debounceClickHelper.shouldDropClick()) return@setOnClickListener
            playShuffle()
        }

        binding.songListRView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Plays with the view model's default media data source, not with sourceString and
     * getMediaSource as onItemClick does.
     */
    override fun playMedia(media: BaseMedia, songList: ArrayList<BaseMedia>) {
        val mediaDataSource = songListDetailViewModel.createDefaultMediaDataSource()
        playWithQueue(media, songList, mediaDataSource.sourceString, mediaDataSource.mediaSource, adapterHolder!!.getShuffleRule())
    }


    /**
     * Returns null for a NONE source. Otherwise the bundle always holds contentType, contentId,
     * searchText, clusterType and containerName, and each listed source value adds its own
     * sourceType and sourceName; other values add neither. For 32, a listTypeString of "ADMIN",
     * "PLAYLIST" or empty keeps "fizyPlaylist", while "X" gives "X". For 49, contentType is
     * replaced by "Podcast" and no sourceType is set.
     */
    fun provideFireBaseBundle(): Bundle? {
        if (getMediaSource() != FizyMediaSource.NONE) {
            val mediaSource = getMediaSource()
            val searchText = searchText
            val containerName = containerName
            val bundle = Bundle()
            bundle.putString("contentType", "Playlist")
            bundle.putString("contentId", mediaSource.listId)
            bundle.putString("searchText", searchText)
            bundle.putString("clusterType", mediaSource.clusterType.orEmpty())
            bundle.putString("containerName", containerName.orEmpty())
            when (mediaSource.source) {
                25 -> {
                    bundle.putString("sourceType", "UserLikedList")
                    bundle.putString("sourceName", "")
                }
                26 -> {
                    bundle.putString("sourceType", "fizyMood")
                    bundle.putString("sourceName", mediaSource.moodName)
                }
                39 -> {
                    bundle.putString("sourceType", "fizyTema")
                    bundle.putString("sourceName", mediaSource.moodName)
                }
                38 -> {
                    bundle.putString("sourceType", "fizyVideolist")
                    bundle.putString("sourceName", mediaSource.listName)
                }
                30 -> {
                    bundle.putString("sourceType", "UserList")
                    bundle.putString("sourceName", mediaSource.listName)
                }
                31 -> {
                    bundle.putString("sourceType", "ListByAnotherFizyUser")
                    bundle.putString("sourceName", mediaSource.listName)
                }
                32 -> {
                    var type = "fizyPlaylist"
                    if (!mediaSource.listTypeString.isNullOrEmpty()) {
                        val s = mediaSource.listTypeString
                        if ("ADMIN" != s && "PLAYLIST" != s) {
                            type = mediaSource.listTypeString
                        }
                    }
                    bundle.putString("sourceType", type)
                    bundle.putString("sourceName", mediaSource.listName)
                }
                43 -> {
                    bundle.putString("sourceType", "Song Radio")
                    bundle.putString("sourceName", mediaSource.listName)
                }
                44 -> {
                    bundle.putString("sourceType", "Artist Radio")
                    bundle.putString("sourceName", mediaSource.listName)
                }
                49 -> {
                    bundle.putString("contentType", "Podcast")
                    bundle.putString("sourceName", mediaSource.listName)
                }
            }
            return bundle
        }
        return null
    }

    /**
     * Fetches again with the same arguments as the first load; with the default pid "-1" only the
     * base refresh runs.
     */
    override fun refresh() {
        super.refresh()
        if (pid != "-1") {
            songListDetailViewModel.fetchPlaylist(
                PlaylistFetchParams(
                    initialPlaylistId = pid,
                    forceOffline = forceOffline,
                    moodName = moodName,
                    themeName = themeName,
                    containerName = containerName,
                    actionFrom = actionFrom,
                    searchText = searchText
                )
            )
            toolbarUpdate()
        }
    }

    /**
     * Feeds a programmatic scroll first to the app bar and then to the list. The bar counts as
     * fully collapsed when |offset| equals the collapsing height minus its minimum; for example
     * 600 - 200 gives 400. Below that, dy goes to the behavior as a non-touch nested pre-scroll
     * and the list does not move. Each call also increments the view model's song count.
     */
    override fun scrollRecyclerView(dy: Int) {
        val behavior = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior

        if (abs(behavior.topAndBottomOffset) == (binding.collapsingToolbarLayout.height - binding.collapsingToolbarLayout.minimumHeight)) {
            binding.songListRView.scrollBy(0, dy)
        } else {
            behavior.onNestedPreScroll(binding.coordinatorLayout, binding.appBarLayout, binding.appBarLayout, 0, dy, intArrayOf(0, 0), ViewCompat.TYPE_NON_TOUCH)
        }
        songListDetailViewModel.incrementSongCount()
    }

    /**
     * The list passed in is not used; the fragment's data comes from createNortaVan.
     */
    override fun showMoreMediaItems(mediaItemList: List<BaseMedia>) {
        val fragment = MoreMediaItemsFragment.newInstance(songListDetailViewModel.createNortaVan())
        showFragment(FragmentConfig.Builder(requireContext()).setFragment(fragment).setTransactionType(TransactionType.ADD).build())
    }

    /**
     * Maps view-model events to UI actions. The state names do not describe the actions, so this
     * mapping is the reference: for example, Refreshing shows the storage-full error, Retrying the
     * upsell, Selected the options sheet and Failed the deleted toast followed by back. Loading
     * hides the OK button before asking about offline removal. Unlisted states do nothing.
     */
    override fun showPopUpEvent(event: Event<out PlaylistCardState>) {
        when (val state = event.value) {
            PlaylistCardState.Blocked -> showOfflineUnFollowPopup()
            PlaylistCardState.Collapsed -> showAllItemsAreHiddenPopUp()
            PlaylistCardState.Cancelled -> showToastFor(R.string.default_error_message)
            PlaylistCardState.Refreshing -> showNotEnoughSpacePopUp()
            PlaylistCardState.Retrying -> showUpSellPopUp()
            PlaylistCardState.Expanded -> showToastFor(R.string.message_shose_media)
            PlaylistCardState.Idle -> showToastFor(R.string.msg_added_current_que)
            PlaylistCardState.Unavailable -> showToastFor(R.string.msg_unliked_song)
            PlaylistCardState.Hidden -> showToastFor(R.string.msg_liked_song)
            PlaylistCardState.Selected -> openOptionsBottomSheet()
            PlaylistCardState.Unselected -> showToastFor(R.string.list_liked)
            PlaylistCardState.Completed -> showToastFor(R.string.list_disliked)
            PlaylistCardState.Dismissed -> PopupDialogs.showReadWritePermission(requireContext())
            PlaylistCardState.Empty -> showDataSaverPopUp()
            PlaylistCardState.Paused -> showOfflineOverWifiPopUp()
            PlaylistCardState.Loading -> {
                showBottomSheetOkBtn(false)
                showAskRemoveOfflinePopUp()
            }
            is PlaylistCardState.IconTitle -> showNewPlaylistPopupEvent(
                state.iconRes,
                state.subtitleRes,
                state.titleRes
            )
            is PlaylistCardState.Count -> showPlaylistHasFollowersPopUp(state.count)
            PlaylistCardState.Failed -> playlistDeleted()
            PlaylistCardState.Started -> showPlaylistPublicPopUp()
            PlaylistCardState.Stopped -> showPlaylistPrivatePopUp()
            PlaylistCardState.Ready -> showToastFor(R.string.list_renamed)
            is PlaylistCardState.PlaylistRef -> directGenerateProfilePage()
            is PlaylistCardState.MediaList -> showOfflineProviderRestriction(state.medias)
            is PlaylistCardState.Editing ->
                showRenamePlaylistPopUp(state.name, state.isEditing)
            is PlaylistCardState.Positioned ->
                showUpdateHiddenMediaPopUp(state.index, state.media)
            is PlaylistCardState.MediaItem ->
                showHiddenMediaWarning(state.index, state.media)
            else -> { /* no op */ }
        }
    }

    /**
     * Does nothing when the fragment is not added. The toast goes into the parent dialog when the
     * parent is a DialogFragment, so it is not covered, and into the activity otherwise.
     */
    private fun showToastFor(@StringRes message: Int) {
        if(isAdded && !isDetached) {
            val messageString = resources.getString(message)
            if(isAdded && !isDetached) {
                FizyToast.Builder().setMessage(messageString).build().let { fizyToast ->
                    if (parentFragment is DialogFragment) {
                        fizyToast.showInDialog((parentFragment as DialogFragment).dialog)
                    } else {
                        fizyToast.showInActivity(requireActivity())
                    }
                }
            }
        }
    }

    /**
     * The popup's listener gets the editing flag, this fragment and the current name.
     */
    private fun showRenamePlaylistPopUp(text: String, isEditing: Boolean) {
        PopupDialogs.showRenamePlaylistPopup(requireContext(), text,
            SearchQueryListener(isEditing, this, text)
        )
    }

    /**
     * Needs the binding, so it must only be called while the view exists; adapterDataFetched
     * checks visibility before calling it.
     */
    fun toolbarUpdate() {
        setToolbar(binding.toolbar)
    }

    /**
     * Applies a hidden change only to queue items that came from this screen, which means both the
     * source list id and the source name match. A missing media id becomes "" and a missing hidden
     * extra counts as not hidden.
     */
    override fun updateHiddenMedia(item: MediaSessionCompat.QueueItem?) {
        if (item == null) return
        val listId = item.description.extras?.getString("extra.media.source.list_id")
        val listName = item.description.extras?.getString("extra.media.source.list_name")

        if (listId != null && listName != null &&
            listId == getMediaSource().listId &&
            listName == getMediaSource().listName) {
            val mediaId = item.description.mediaId ?: ""
            val isHidden = item.description?.extras?.getBoolean("extra_media_is_hidden") ?: false

            adapterHolder?.setMediaHidden(mediaId, isHidden)
        }
    }

    /**
     * A hidden song opens the hidden-song warning instead of playing. When force shuffle applies
     * and the song is not explicit-blocked, the preview player opens. Any other tap plays the song
     * with the whole list as the queue. For example, a blocked song in a force-shuffle playlist is
     * played normally.
     */
    override fun onItemClick(position: Int, item: BaseMedia) {
        if (item.isHidden) {
            showPopUpEvent(Event(PlaylistCardState.MediaItem(position, item)))
            return
        }
        val isBlocked = MediaUtils.isExplicitBlocked(item)
        if (!isBlocked && CapabilityManager.instance.isForceShuffle) {
            if (songListDetailViewModel.shouldForceShuffle()) {
                PreviewPlayerFragment.show(childFragmentManager, item)
                return
            }
        }
        playWithQueue(item, adapterHolder?.getMediaList(), sourceString, getMediaSource(), adapterHolder!!.getShuffleRule())
    }

    /**
     * Returns without a sheet when the song has no options. Option REMOVE_FROM_LIST removes by the
     * id of the media carried in the dialog data; option HIDE uses the clicked media.
     */
    override fun onRightOperationClick(position: Int, item: BaseMedia?) {
        // A null item does nothing. The row position is captured here and later passed to
        // removeSongAt and onSongLongClicked.
        item?.let { media ->
            val options = songListDetailViewModel.buildSongOptions(media) ?: return

            val data = options.build(object : MoreOptionsDialog.MoreOptionsListener {
                override fun onMoreOptionsItemClick(
                    moreOptionsType: Int,
                    data: MoreOptionsData?
                ) {
                    when (moreOptionsType) {
                        MoreOptionsDialog.REMOVE_FROM_LIST -> {
                            data?.media?.let {
                                val songId = it.id
                                songListDetailViewModel.removeSongAt(position, songId)
                            }
                        }
                        MoreOptionsDialog.HIDE -> {
                            songListDetailViewModel.onSongLongClicked(position, media)
                        }
                        else -> {
                            /* no op */
                        }
                    }
                }
            })
            data.show(childFragmentManager)
        }
    }

    companion object {
        const val PLAYLIST = "com.fizy.playlist"
        const val PLAYLIST_EVENT_LABEL = "Playlist"

        /**
         * Request code that onRequestPermissionsResult matches to continue the offline download.
         */
        const val WRITE_EXTERNAL_STORAGE_ADD_CACHE = 104

        /**
         * Opens the playlist online, with no theme, mood, search text or container.
         */
        @JvmStatic
        fun getInstance(playlistId: String): NewSongListDetailFragment = getInstance(playlistId, false)

        /**
         * Same as the single-id form, with the container name that is passed on to fetchPlaylist
         * and to the analytics bundle.
         */
        @JvmStatic
        fun createForPlaylistInContainer(
            playlistId: String,
            container: String
        ): NewSongListDetailFragment =
            getInstance(playlistId, false, container = container)

        /**
         * Fixes addToQueue and autoPlay to false, so screens opened through this form never play
         * or queue by themselves.
         */
        @JvmStatic
        fun getInstance(
            playlistId: String,
            forceOffline: Boolean = false,
            themeName: String = "",
            moodName: String = "",
            searchText: String = "",
            container: String = ""
        ): NewSongListDetailFragment =
            createWithArguments(
                playlistId,
                forceOffline,
                themeName,
                moodName,
                searchText,
                container,
                false
            )

        /**
         * Writes all nine argument keys that the lazy fields read, so the key strings here and in
         * those fields must stay the same.
         */
        @JvmStatic
        fun createWithArguments(
            playlistId: String,
            forceOffline: Boolean = false,
            themeName: String = "",
            moodName: String = "",
            searchText: String = "",
            container: String = "",
            addToQueue: Boolean = false,
            autoPlay: Boolean = false,
            actionFrom: String = ""
        ): NewSongListDetailFragment {
            val fragment = NewSongListDetailFragment()
            fragment.arguments = bundleOf(
                "pid" to playlistId,
                "forceOffline" to forceOffline,
                "themeName" to themeName,
                "moodName" to moodName,
                "searchText" to searchText,
                "containerName" to container,
                "addToQueue" to addToQueue,
                "autoPlay" to autoPlay,
                "actionFrom" to actionFrom
            )
            return fragment
        }

        /**
         * Form for launches that queue or autoplay the list; forceOffline is false and theme, mood
         * and search text are empty.
         */
        @JvmStatic
        fun getInstance(
            playlistId: String,
            addToQueue: Boolean,
            autoPlay: Boolean,
            actionFrom: String,
            containerName: String
        ): NewSongListDetailFragment =
            createWithArguments(playlistId, false, "", "", "", containerName, addToQueue, autoPlay, actionFrom)
    }

}
