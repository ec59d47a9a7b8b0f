/*
 * Shows a Compose list of radio stations and starts playback or opens the full list on click. The
 * RadioListViewModel is scoped to this fragment, so RadioListScreen and the item handler read the
 * same instance. Tapping a real Radio passes it with every radio currently held by the view model
 * to playRadioList. Show-all adds RadioListAllFragment through showFragment.
 */
package com.sysabex.gncplay.view.fragment.discovery.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import theme.ComposeHost
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.activity.playRadioList
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.model.Radio
import discovery.radio.ui.RadioListScreen
import discovery.compose.FizySectionItem
import app.extensions.isFakeRadio

class RadioListFragment : MediaBaseFragment() {

    /**
     * The viewModels delegate creates the instance lazily on first access from the factory and
     * keeps it for the fragment's lifetime.
     */
    val viewModel: RadioListViewModel by viewModels {
        RadioListViewModel.createFactory()
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    RadioListScreen(viewModel, onClickSectionItem, onClickSectionShowAll)
                }
            }
        }
    }

    private val onClickSectionItem = object : (FizySectionItem<*>) -> Unit {
        override fun invoke(sectionItem: FizySectionItem<*>) {
            val radio = sectionItem.item
            // Placeholder radios (shown until the list loads) and non-Radio items are ignored.
            if (radio is Radio && !radio.isFakeRadio()) {
                // The list is read at click time, so playback gets whatever radios the view model
                // holds at that moment, not a copy from composition.
                val items = viewModel.radios.value
                // Every entry's item is cast to Radio, so the radios list must only ever hold
                // Radio items.
                val radios = items.map { it.item as Radio }
                // The tapped radio is passed separately from the full list it belongs to.
                playRadioList(activity, radio, radios)
            }
        }
    }

    private val onClickSectionShowAll = object : (List<FizySectionItem<*>>) -> Unit {
        // The section items passed in are not used; RadioListAllFragment is created without
        // arguments.
        override fun invoke(sectionItemList: List<FizySectionItem<*>>) {
            val radioListAllFragment = RadioListAllFragment.newInstance()
            val transition = FragmentConfig.Builder(context)
                .setFragment(radioListAllFragment)
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(transition)
        }
    }

    override fun sendAnalytics() {}

    companion object {

        @JvmStatic
        fun newInstance(): RadioListFragment {
            return RadioListFragment()
        }
    }
}
