/*
 * Hosts the Compose screen that lists every radio station from RadioListViewModel and plays the
 * whole list when one is tapped. The view model's radios flow feeds the screen, and the same
 * snapshot is read again at click time to build the play queue. The mini player padding count is
 * collected as state and passed down as bottom padding. Screen analytics go out each time the view
 * is created.
 */
package com.sysabex.gncplay.view.fragment.discovery.radio


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.theme.ComposeTheme
import app.compose.toolbar.ContentItem
import app.extensions.isFakeRadio
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.playRadioList
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.Radio
import discovery.radio.ui.RadioAllListScreen

class RadioListAllFragment : BaseScreenFragment() {


    val viewModel by viewModels<RadioListViewModel> {
        RadioListViewModel.createFactory()
    }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_radios)

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the view tree's lifecycle, so it follows the fragment's
        // view rather than the fragment instance.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collecting this as state makes the screen recompose whenever the mini player padding
            // count changes.
            val padding by miniPlayerPaddingController.getCount().collectAsState()
            ComposeTheme {
                RadioAllListScreen(
                    viewModel,
                    onClickSectionItem = onClickSectionItem,
                    onBack = ::back,
                    bottomPadding = padding,
                )
            }
        }
    }


    /**
     * Items that are not a Radio, or that isFakeRadio flags, are ignored. For any other item,
     * playback gets the clicked radio plus every radio in the current list, in list order.
     */
    private val onClickSectionItem: (ContentItem<*>) -> Unit = { fizySectionItem ->
        (fizySectionItem.item as? Radio)?.let { clickedRadio ->
            if (!clickedRadio.isFakeRadio()) {
                val radios = viewModel.radios.value.map { it.item as Radio }
                playRadioList(activity, clickedRadio, radios)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on each view creation, so a view rebuilt from the back stack reports the
        // screen again.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // The same title goes to both the Firebase screen view and the older analytics manager.
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle())
    }

    companion object {
        fun newInstance(): RadioListAllFragment {
            return RadioListAllFragment()
        }
    }

}
