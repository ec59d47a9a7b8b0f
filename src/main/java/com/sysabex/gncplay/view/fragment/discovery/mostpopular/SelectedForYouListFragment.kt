/*
 * Shows the selected-for-you playlists as a Compose screen inside a fragment and turns taps on
 * that screen into fragment navigation. onCreateView hosts SelectedForYouScreen in a ComposeView,
 * gets its SelectedForYouViewModel from inside the composition, and passes it two click lambdas
 * held as fields. A single tap opens the playlist detail fragment for a real playlist, and
 * show-all opens MostPopularFragment with every item of the section. Both paths go through
 * showFragment with an ADD transaction, so the new fragment is layered over this one.
 */
package com.sysabex.gncplay.view.fragment.discovery.mostpopular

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
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import selectedforyou.SelectedForYouScreen
import discovery.compose.FizySectionItem
import app.extensions.isFakePlaylist

class SelectedForYouListFragment : BaseFragment() {

    override fun sendAnalytics() {
    }

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    /**
     * This key's value is passed to the playlist detail fragment on each item tap.
     */
    override fun getContainerKey(): ContainerConstant = ContainerConstants.POPULAR_PLAYLISTS


    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { item ->
        val data = item.item
        // Placeholder playlists (shown until the lists load) open nothing.
        if (data is Playlist && !data.isFakePlaylist()) {
            // The detail fragment is added on top rather than replacing this one; no
            // setAddToBackStack call is made here, unlike the show-all path.
            showFragment(
                FragmentConfig.Builder(context)
                    .setFragment(
                        NewSongListDetailFragment.getInstance(
                            data.id, false, "","", "", containerKey.key
                        )
                    )
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
        }
    }

    /**
     * Every item in the section must hold a Playlist, because the cast throws otherwise; the
     * mapped list is copied into an ArrayList before MostPopularFragment gets it.
     */
    private val onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit = { items ->
        val list = items.map { it.item as Playlist }
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(
                    MostPopularFragment.newInstance(
                        1,
                        BaseRecyclerAdapter.NO_LIMIT,
                        ArrayList(list)
                    )
                )
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
        // composition does not outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ComposeHost {
                // Scoped to the composition's ViewModelStoreOwner, so recomposition gets the same
                // instance instead of building a new one from the factory.
                val viewModel: SelectedForYouViewModel = viewModel(
                    factory = SelectedForYouViewModel.Factory.create(LocalContext.current)
                )
                SelectedForYouScreen(
                    viewModel = viewModel,
                    onClickSectionItem = onClickSectionItem,
                    onClickSectionShowAll = onClickSectionShowAll
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SelectedForYouListFragment {
            return SelectedForYouListFragment()
        }
    }
}
