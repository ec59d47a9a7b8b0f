/*
 * Hosts the main timeline as a Compose screen and turns its clicks into navigation. onCreateView
 * binds TimelinePageScreen to the view model and passes in two click handlers. One opens the
 * coming-timeline link through MainActivity. The other routes section items by their type string
 * to a playlist detail fragment or to one of two dialog fragments. The view model's uiState and
 * isVideoWatched are the state read when these clicks are handled.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.main


import com.sysabex.gncplay.util.FizyUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import discovery.compose.FizySectionItem
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import theme.ComposeHost
import preferences.AppPreferences
import screen.TimelinePageScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = TimelineFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * The factory is keyed by containerKey.key, which comes from getContainerKey below, so this
     * view model is tied to the MAIN_TIMELINE container.
     */
    val viewModel: TimelineViewModel by viewModels { TimelineViewModel.provideFactory(containerKey.key) }

    override fun getContainerKey(): ContainerConstant = ContainerConstants.MAIN_TIMELINE

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun sendAnalytics() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed rather than
            // when the view detaches, so the screen survives detach while the fragment view lives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    TimelinePageScreen(
                        viewModel = viewModel,
                        containerKey = containerKey.key,
                        onClickComingTimeline = ::onClickComingTimeline,
                        onClickSectionItem = ::onClickSectionItem
                    )
                }
            }
        }
    }

    private fun onClickComingTimeline() {
        // The URL is built on the IO dispatcher. The activity is touched only after switching back
        // to Main, where a null activity is skipped.
        lifecycleScope.launch(Dispatchers.IO) {
            val mediaUrl = FizyUtils.buildFizyUrl(viewModel.uiState.value.comingTimelineLink)
            withContext(Dispatchers.Main) {
                (activity as MainActivity?)?.run {
                    // By the time the URL is ready the activity may be finishing or destroyed, and
                    // opening the URL is skipped in that case.
                    if (!isFinishing && !isDestroyed) {
                        openMediaUrl(mediaUrl, false)
                    }
                }
            }
        }
    }

    private fun onClickSectionItem(item: FizySectionItem<*>) {
        // 1. Select type, 2. Route according to that type

        // If item is fake
        if (item.title == "fakeId") return

        val sectionItem = item.item

        // Only MainTimelineItem payloads are routed, and a type other than the three listed does
        // nothing.
        if (sectionItem is MainTimelineItem) {
            when (sectionItem.type) {
                "PLAYLIST" -> showPlaylist(sectionItem)
                "TIMELINE" -> showTimeline()
                "VIDEO" -> showVideo(sectionItem)
            }
        }
    }

    private fun showPlaylist(item: MainTimelineItem) {
        val playlistId = item.id

        // This null-or-empty check is what makes the item.id!! below safe from a null.
        if (!playlistId.isNullOrEmpty()) {
            val transition = FragmentConfig.Builder(context)
                .setFragment(
                    NewSongListDetailFragment.createForPlaylistInContainer(
                        item.id!!,
                        containerKey.key
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(transition)
        }
    }

    private fun showTimeline() {
        val timelineDialogFragment = CustomDialogFragment.Builder()
            .setMode(16)
            .setContainerName("maintimeline")
            .build()
        // The dialog is added without a container under the tag "timelineWelcome". Commit is
        // asynchronous, so it appears on a later frame.
        parentFragmentManager
            .beginTransaction()
            .add(timelineDialogFragment, "timelineWelcome")
            .commit()
    }

    private fun showVideo(item: MainTimelineItem) {
        // The watched flag is set before the URL check, so clicking a video item with no URL still
        // marks the video watched.
        if (!viewModel.isVideoWatched.value) {
            AppPreferences.getInstance().markVideoWatched()
        }
        if (!item.videoUrl.isNullOrEmpty()) {
            val timelineVideoDialogFragment = CustomDialogFragment.Builder()
                .setMode(17)
                .setContainerName("timelineVideo")
                .setVideoInfo(item.artistId, item.artistName, item.artistImage, item.videoUrl)
                .build()

            parentFragmentManager
                .beginTransaction()
                .add(timelineVideoDialogFragment, "timelineVideo")
                .commit()
        }
        // Sent on every video click, even when no dialog was shown.
        AnalyticsManagerV1.sendTimeLineVideoEvent()
    }
}
