/*
 * Runs a Compose listening screen inside a parent dialog: the user taps to listen, and the matched
 * media can then be played, shared, favorited or added to a list. Each UI action is a lambda field
 * passed into LansaFenContent, and the listen and retry actions run only through the RECORD_AUDIO
 * permission helper. Play requests either go straight to playback or, under forced shuffle, ask
 * the view model for a shuffle url. The view model emits shuffle and media events that the flow
 * collectors started in onCreateView handle. The code requires a DialogFragment parent and a
 * MainActivity host.
 */
package com.sysabex.gncplay.view.fragment.lansafen


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.activity.BottomSheetLayoutListener
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.FastSearch
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import app.lansafen.LansaFenViewModel
import com.sysabex.gncplay.view.fragment.lansafen.ViewModelFactory
import lansafen.composeui.MatchedMediaData
import lansafen.composeui.LansaFenContent
import capability.CapabilityManager
import app.extensions.appendQueryParam
import share.FizyShareDialog
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.composeTheme

class LansaFenFragment : MediaBaseFragment() {

    /**
     * Created in onCreate, so it exists before onViewCreated triggers the first listen request.
     */
    private lateinit var fizyPermissionHelper: PermissionRequester

    val viewModel by viewModels<LansaFenViewModel> {
        // The factory gets the fragment's lifecycleScope rather than a view lifecycle scope, so
        // work it launches is tied to the fragment instance.
        ViewModelFactory(requireContext(), lifecycleScope)
    }

    /**
     * Closes the whole dialog, not just this fragment; the cast throws if the parent is not a
     * DialogFragment.
     */
    private val dismissFragment: () -> Unit = {
        (parentFragment as DialogFragment).dismiss()
    }

    /**
     * Playback is paused before recognition starts, and the block runs only once the permission
     * helper lets it through.
     */
    private val startListen: () -> Unit = {
        fizyPermissionHelper.runWithPermission {
            AnalyticsManagerV1.sendLansaFenTapAndSearchEvent()
            pause()
            viewModel.onLansaFenClicked()
        }
    }

    /**
     * Same steps as startListen, but it records the retry event instead of the tap event.
     */
    private val reTry: () -> Unit = {
        fizyPermissionHelper.runWithPermission {
            AnalyticsManagerV1.sendLansaFenReTryEvent()
            pause()
            viewModel.onLansaFenClicked()
        }
    }

    /**
     * A Song is played directly or shuffled, a FastSearch result always goes through the shuffle
     * url request, and any other data type is ignored.
     */
    private val playMedia: (MatchedMediaData) -> Unit = { matchedMediaData ->
        if (matchedMediaData.data is Song) {
            playMediaOrShuffle(matchedMediaData.data)
            AnalyticsManagerV1.sendLansaFenPlayEvent(matchedMediaData.data)
        } else if (matchedMediaData.data is FastSearch) {
            viewModel.fetchShuffleUrl(matchedMediaData.data)
        }
    }

    /**
     * Does nothing when there is no matched data; the share analytics event is sent only for
     * songs.
     */
    private val shareMedia: (MatchedMediaData) -> Unit = { matchedMediaData ->
        matchedMediaData.data?.let {
            val moreOptionsModal = FizyShareDialog.create(MoreOptionsData(FizyShareDialog.SHARE_MEDIA, media = it))
            moreOptionsModal.show(childFragmentManager)
            (matchedMediaData.data as? Song)?.let { song -> AnalyticsManagerV1.sendLansaFenShareEvent(song) }
        }
    }

    /**
     * Expects matched data to be present; a null value throws here.
     */
    private val addMediaToFavorite: (MatchedMediaData) -> Unit = { matchedMediaData ->
        viewModel.toggleFavorite(matchedMediaData.data!!)
    }

    /**
     * Opens the playlist detail only for a non-empty search query, closing the dialog first so the
     * new fragment is added on top of the underlying screen.
     */
    private val gotoList: () -> Unit = {
        val value = viewModel.searchQuery.value
        if (value.isNotEmpty()) {
            dismissFragment()
            val config = FragmentConfig.Builder(context)
                    .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(value, containerKey.key))
                    .setTransactionType(TransactionType.ADD)
                    .build()
            showFragment(config)
        }
    }

    /**
     * Also expects non-null matched data; the list-add analytics event fires only for songs.
     */
    private val addMediaToMyList: (MatchedMediaData) -> Unit = { matchedMediaData ->
        CustomDialogFragment.Builder().setMode(1)
                .setMedia(matchedMediaData.data!!)
                .setTitle(getString(R.string.title_mylist_detail))
                .build()
                .show(childFragmentManager, "addSongToMyList")
        (matchedMediaData.data as? Song)?.let { song -> AnalyticsManagerV1.sendLansaFenAddToListEvent(song) }
    }

    /**
     * Sends the screen name supplied by the Compose screen to both analytics channels.
     */
    private val sendScreenAnalytics: (String) -> Unit = { screenName ->
        sendFirebaseScreenView(screenName)
        AnalyticsManagerV1.sendScreenName(screenName)
    }

    /**
     * Media events from the view model go through the same forced-shuffle check as direct taps.
     */
    private fun observePlayMediaState() {
        lifecycleScope.launch {
            viewModel.getMediaEventsFlow().collect {
                playMediaOrShuffle(it)
            }
        }
    }

    /**
     * Each event pairs the media with its shuffle result; null events are skipped.
     */
    private fun observeShuffleUrlState() {
        lifecycleScope.launch {
            viewModel.getShuffleEventsFlow().collect {
                it ?: return@collect
                val song = it.first
                val shuffleResult = it.second
                // When playback is not allowed, the upsell popup is shown and the dialog closes
                // from its callback.
                if (!shuffleResult.shouldPlay()) {
                    PopupDialogs.showLansaFenUpsell(requireContext()) {
                        dismissFragment()
                    }
                    return@collect
                }
                val mainActivity = mActivity as MainActivity
                // A running ad is stopped first and given a moment to close before playback starts
                if (mainActivity.hasAds()) {
                    forceToKillAd()
                    delay(100)
                }
                // If playback is added to the queue, this opens the result's deeplink with
                // addToQueue=true; the deeplink must be non-null.
                val onAddedToQueueRequest: () -> Unit = {
                    val activity = activity as MainActivity?
                    activity?.navigateToUrl(appendQueryParam(shuffleResult.deeplink!!, "addToQueue", "true"), false)
                }
                // Passing false means that after the dialog closes, playMedia returns before
                // attaching the bottom sheet listener.
                playMedia(song, ShuffleRule.fromNoShuffleAndAds(), onAddedToQueueRequest, false)
            }
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_what_is_playing)
    }

    /**
     * Logs the fixed screen title to both analytics channels.
     */
    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fizyPermissionHelper = PermissionRequester(this, requireActivity(), android.Manifest.permission.RECORD_AUDIO)
        super.onCreate(savedInstanceState)
    }

    @ExperimentalAnimationApi
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // These run on every view creation, before the Compose view is built.
        sendAnalytics()
        observeShuffleUrlState()
        observePlayMediaState()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                composeTheme {
                    LansaFenContent(viewModel = viewModel,
                            dismiss = dismissFragment,
                            startListen = startListen,
                            reTry = reTry,
                            shareMedia = shareMedia,
                            playMedia = playMedia,
                            addMediaToFavorite = addMediaToFavorite,
                            addMediaToMyList = addMediaToMyList,
                            gotoList = gotoList,
                            sendScreenAnalytics = sendScreenAnalytics
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listening starts as soon as the view exists, so the permission prompt may appear
        // immediately.
        startListen()
    }


    /**
     * The single media is wrapped in a one-item queue with a data source from the view model. Only
     * when playWithQueue returns true does it run the queue callback, close the dialog and, when
     * allowed and the activity is still alive, attach the bottom sheet layout listener. Calls from
     * the shuffle path pass false and stop after closing the dialog.
     */
    private fun playMedia(media: BaseMedia, shuffleRule: ShuffleRule = ShuffleRule.unset(), onAddedToQueueRequest: (() -> Unit) = {}, isAllowOpenPlayer: Boolean = true) {
        val medias = arrayListOf(media)
        val mediaDataSource = viewModel.createMediaDataSource(media)
        if (playWithQueue(media, medias, mediaDataSource.sourceString, mediaDataSource.fizyMediaSource, shuffleRule)) {
            onAddedToQueueRequest()
            dismissFragment()
            val activity = activity
            if (!isAllowOpenPlayer || activity == null || activity.isFinishing || activity.isDestroyed) return
            val mainActivity = activity as MainActivity
            mainActivity.mBinding.rlBottomSheet.addOnLayoutChangeListener(BottomSheetLayoutListener(mainActivity))
        }
    }


    // Accounts with forced shuffle resolve a shuffle url instead of playing the media directly
    private fun playMediaOrShuffle(media: BaseMedia) {
        // The capability is read on every call, so changes apply to the next play request.
        if (CapabilityManager.instance.isForceShuffle) {
            viewModel.fetchShuffleUrl(media)
        } else {
            playMedia(media = media)
        }
    }
}
