/*
 * Hosts the timeline screen in Compose, connects its clicks to a view model, shares a captured
 * image through a share dialog, and starts playback of song lists that the view model emits. The
 * view model is created lazily together with a video player manager bound to the fragment's
 * lifecycle scope. Sharing pauses the view model and the dialog's dismiss callback resumes it, so
 * these two calls work as a pair. View-model flows are collected only while the view exists, and
 * ShufflePlay events lead to playSongList, which either resumes the loaded list or shuffles in a
 * new one.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import app.theme.ComposeTheme
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.timeline.getFirstTagText
import app.timeline.saveBitmapForSharing
import app.timeline2.CombinedTimeLineClicks
import app.timeline2.TimeLineScreen
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.discovery.timeline.video.VideoPlayerManager
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.TimeLineItem
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging2.LoggerHolder
import share.FizyShareDialog
import uievent.ShufflePlay

class TimeLineFragment : MediaBaseFragment(), FizyShareDialog.ShareDismissListener {
    companion object {
        fun newInstance(): TimeLineFragment {
            return TimeLineFragment()
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    /**
     * The factory runs on first access and calls requireContext, so the view model must not be
     * touched before the fragment is attached; the player gets the application context and the
     * fragment's own lifecycle scope, not the view's.
     */
    val viewModel by viewModels<TimeLineViewModel> {
        TimeLineViewModel.create(
            context = requireContext(),
            timeLineVideoPlayer = VideoPlayerManager(
                context = requireContext().applicationContext,
                scope = lifecycleScope
            )
        )
    }

    /**
     * Requires the parent fragment to be a DialogFragment, because closing the timeline dismisses
     * that parent dialog.
     */
    val dismissFragment: () -> Unit = {
        (parentFragment as DialogFragment).dismiss()
    }

    /**
     * Saves the bitmap, then builds a share item from the file URI, a localized title containing
     * the first tag text and the configured deeplink. If saving yields no URI, nothing is shown;
     * any exception is logged and swallowed.
     */
    fun onClickShare(bitmap: Bitmap, screenName: String?) {
        try {
            val sharedFilePathUri = saveBitmapForSharing(bitmap, requireActivity())
            sharedFilePathUri?.let { uri ->
                val context = requireContext()
                val uriStr = uri.toString()
                val topTagsConcatenated = getFirstTagText()
                val titleStr = context.resources.getString(
                    R.string.timeline_share_message,
                    topTagsConcatenated
                )
                // Falls back to an empty deeplink when any link in the menu configuration chain is
                // null.
                val deeplinkStr = RetrofitAPI.getInstance()
                    .menu?.discover?.allContainers?.clienttimelineV2?.timeline?.deeplinkURL
                    ?: ""

                val timeLineItem = TimeLineItem(uriStr, titleStr, deeplinkStr)
                val data = MoreOptionsData(FizyShareDialog.SHARE_TIME_LINE, timeLineItem = timeLineItem)

                val shareDialog = FizyShareDialog.create(data).apply {
                    setListener(this@TimeLineFragment)
                }
                val fm = requireActivity().supportFragmentManager
                shareDialog.show(fm)
                // Playback stays paused while the dialog is open and is resumed in
                // onDismissShareDialog.
                viewModel.pause()

                // The share event is sent only when a screen name was passed in.
                screenName?.let { sName ->
                    AnalyticsManagerV1.sendTimeLineShareEvent(sName)
                }
            }
        } catch (e: Exception) {
            LoggerHolder.logger.log(
                "TimeLineFragment",
                "Error during share: ${e.localizedMessage}",
                e
            )
        }
    }

    override fun sendAnalytics() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view lifecycle ends, so a recreated fragment view
            // gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one click holder across recompositions instead of rebuilding
                    // it and its method references each time.
                    val clicks = remember {
                        CombinedTimeLineClicks(
                            onPlayPauseClick = viewModel::togglePlayback,
                            onPrevClick = viewModel::playPrevious,
                            onNextClick = viewModel::playNext,
                            onCloseClick = dismissFragment,
                            onClickShare = ::onClickShare,
                            setTimeLineUIState = viewModel::playItemAt,
                            onAddPlaylistClick = viewModel::observeFollowRequests,
                        )
                    }
                    TimeLineScreen(
                        viewModel = viewModel,
                        combinedClicks = clicks
                    )
                }
            }
        }
    }

    /**
     * Counterpart of the pause in onClickShare.
     */
    override fun onDismissShareDialog() {
        viewModel.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels unfinished handling when a new event arrives; playSongList
            // launches its own coroutine, so that cancellation does not stop playback that has
            // already started.
            viewModel.eventFlow.collectLatest { evt ->
                when (evt) {
                    is ShufflePlay -> {
                        playSongList(evt.songList, evt.mediaDataSource, evt.shuffleRule)
                    }

                    else -> {}
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Reports the screen name each time the current item changes and has one.
            viewModel.currentItem.collectLatest {
                it.item?.screenName?.let { screenName ->
                    AnalyticsManagerV1.sendScreenName(screenName, null)
                }
            }
        }
    }

    fun playSongList(
        songs: List<BaseMedia>,
        dataSource: MediaDataSource,
        shuffleRule: ShuffleRule
    ) {
        // Uses the fragment's scope, so the work outlives the view until the fragment itself is
        // destroyed.
        lifecycleScope.launch {
            // When ads are present, the ad is stopped and a 100 ms delay passes before playback
            // starts.
            if ((mActivity as MainActivity).hasAds()) {
                forceToKillAd()
                delay(100)
            }
            // Without metadata, the list id defaults to an empty string and the shuffle type to 0.
            val currentListId = metadata?.bundle?.getString(
                "extra.media.source.list_id",
                ""
            ) ?: ""
            val currentShuffleType = metadata?.bundle?.getLong(
                "extra_media_is_shuffleType",
                0
            )?.toInt() ?: 0

            // Resume instead of restarting when the same list is already loaded with the same shuffle type
            if (currentListId == dataSource.mediaSource.listId && currentShuffleType == shuffleRule.shuffleType) {
                // For example, with list id "A" and shuffle type 1 already loaded, a request for
                // list "A" with type 1 only resumes, while type 2 or another list reshuffles.
                play()
            } else {
                // An empty song list changes nothing, even when it names a different list; the
                // cast below requires the list to be an ArrayList at runtime.
                if (songs.isNotEmpty()) {
                    shuffleAndPlay(
                        songs as ArrayList,
                        dataSource.sourceString,
                        dataSource.mediaSource,
                        shuffleRule
                    )
                }
            }
        }
    }
}
