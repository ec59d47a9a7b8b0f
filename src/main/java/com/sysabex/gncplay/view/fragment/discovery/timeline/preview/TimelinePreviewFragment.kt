/*
 * Hosts the timeline preview as a Compose view that sits inside a parent dialog fragment, and
 * hands the composable three callbacks. The dismiss callback just closes the parent dialog. The
 * show-timeline callback first passes MainActivity the timeline HTML URL taken from the cached
 * menu. It then closes the dialog and logs a history event with the container name given to
 * newInstance. The screen-analytics callback and sendAnalytics do nothing here.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.gncplay.transition.ToolbarOptions

/**
 * Shows the timeline preview inside its parent dialog.
 */
class TimelinePreviewFragment : MediaBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(containerName: String): TimelinePreviewFragment {
            return TimelinePreviewFragment().apply {
                arguments = bundleOf("containerName" to containerName)
            }
        }
    }

    /**
     * Falls back to an empty string when the fragment was created without newInstance arguments,
     * so the history event still receives a non-null name.
     */
    private val containerName: String by lazy { arguments?.getString("containerName").orEmpty() }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    /**
     * Requires the parent fragment to be a DialogFragment, because the cast inside invoke is
     * unchecked; the show-timeline action relies on the same cast.
     */
    private inner class DismissFragmentAction : () -> Unit {
        override fun invoke() {
            (parentFragment as DialogFragment).dismiss()
        }
    }
    internal val dismissFragment: () -> Unit = DismissFragmentAction()

    private inner class ShowTimelineAction : () -> Unit {
        override fun invoke() {
            (activity as MainActivity?)?.let { activity ->
                val htmlUrl = RetrofitAPI.getInstance().menu
                    ?.discover?.allContainers?.clienttimelineV2?.htmlUrl
                // The URL is null when any link in the menu chain is missing, and it is passed on
                // unchanged together with the literal false.
                activity.updateMyLibraryWrapperWithHtmlUrl(htmlUrl, false)
            }
            (parentFragment as DialogFragment).dismiss()
            // Runs after the dialog is dismissed and reuses the container name that was stored
            // when the fragment was created.
            AnalyticsManagerV1.sendTimeLineHistoryEvent(containerName)
        }
    }
    internal val showTimeline: () -> Unit = ShowTimelineAction()

    /**
     * No-operation callback for screen analytics, handed to the preview content.
     */
    internal val sendScreenAnalytics: (String) -> Unit = ScreenAnalyticsNoOp()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sendAnalytics()
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is released when the view detaches from the window, so the
            // composable does not outlive the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                PreviewContent(this@TimelinePreviewFragment)
            }
        }
    }

    override fun sendAnalytics() {
        // no-op
    }
}
