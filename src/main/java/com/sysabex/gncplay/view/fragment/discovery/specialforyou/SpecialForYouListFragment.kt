/*
 * Renders the for-you screen as Compose content inside a fragment and turns taps on playlist items
 * into navigation. onCreateView builds a LikesViewModel keyed by this fragment's container key and
 * passes it, with the click handler, to SpecialForYouContent. The same container key, FOR_YOU, is
 * also handed to the playlist detail fragment, so both sides share one container context.
 */
package com.sysabex.gncplay.view.fragment.discovery.specialforyou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.ComposeHost
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import foryou.SpecialForYouContent
import likes.LikesViewModel
import discovery.compose.FizySectionItem

class SpecialForYouListFragment : BaseFragment() {

    override fun sendAnalytics() {
    }

    override fun getToolbarOptions(): ToolbarOptions? = null

    override fun getContainerKey(): ContainerConstant {
        // Read through containerKey.key both by the view model factory and by the click handler,
        // so changing it moves both.
        return ContainerConstants.FOR_YOU
    }

    companion object {

        @JvmStatic
        fun newInstance(): SpecialForYouListFragment {
            return SpecialForYouListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle rather than the fragment's, so the
            // composition ends when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // The factory is only used when no LikesViewModel exists yet for this owner;
                    // later recompositions get the retained instance.
                    val likesViewModel = viewModel<LikesViewModel>(
                        factory = LikesViewModel.factory(LocalContext.current, containerKey.key)
                    )
                    SpecialForYouContent(
                        viewModel = likesViewModel,
                        onClickSectionItem = onClickSectionItem
                    )
                }
            }
        }
    }

    /**
     * A property initializer runs during construction, before onCreateView, so the handler is
     * already set when setContent refers to it. Only Playlist items navigate; any other item type
     * is ignored.
     */
    private val onClickSectionItem = { item: FizySectionItem<*> ->
        when(val data = item.item) {
            is Playlist -> {
                // ADD keeps this list underneath the detail fragment instead of replacing it.
                val transition = FragmentConfig.Builder(this.context)
                    .setFragment(
                        NewSongListDetailFragment.createForPlaylistInContainer(data.id, containerKey.key)
                    )
                    .setTransactionType(TransactionType.ADD)
                    .build()
                showFragment(transition)
            }

            else -> Unit
        }
    }
}
