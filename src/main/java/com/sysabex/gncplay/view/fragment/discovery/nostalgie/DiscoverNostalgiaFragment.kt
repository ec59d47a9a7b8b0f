/*
 * Shows the nostalgia section as a Compose screen and routes its taps to other fragments. The
 * LikesViewModel is owned by the fragment and built lazily by a factory that takes the context and
 * this fragment's container key. The same instance feeds both NostalgiaScreen and the show-all
 * handler. Tapping a real playlist opens its detail fragment in this container, and show-all opens
 * HomePageAllDetailFragment with the section's playlists and the view model's count, each added on
 * top through showFragment.
 */
package com.sysabex.gncplay.view.fragment.discovery.nostalgie

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import theme.ComposeHost
import com.sysabex.gncplay.R
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.discovery.HomePageAllDetailFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import likes.LikesViewModel
import nostalgia.NostalgiaScreen
import discovery.compose.FizySectionItem
import app.extensions.isFakePlaylist

class DiscoverNostalgiaFragment : BaseFragment() {

    /**
     * The delegate creates the view model on first access, and its factory calls requireContext,
     * so it must not be read before the fragment is attached.
     */
    val viewModel: LikesViewModel by viewModels(
        factoryProducer = { LikesViewModel.factory(requireContext(), containerKey.key) }
    )

    override fun sendAnalytics() {}

    override fun getToolbarOptions(): ToolbarOptions? = null

    /**
     * NOSTALGIA is the key passed to the view model factory, the detail fragment and the show-all
     * fragment.
     */
    override fun getContainerKey(): ContainerConstant = ContainerConstants.NOSTALGIA

    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { item ->
        val data = item.item
        if (data is Playlist && !data.isFakePlaylist()) {
            showFragment(
                FragmentConfig.Builder(context)
                    .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(data.id, containerKey.key))
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
        }
    }

    /**
     * Every item must hold a Playlist or the cast throws. The section count is read from the view
     * model when the tap happens, not taken from the list's size. The screen name is resolved
     * through FizyUtils.getTurkishString rather than getString.
     */
    private val onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit = { items ->
        val list = items.map { it.item as Playlist }
        val sectionCount = viewModel.count()
        val fragment = HomePageAllDetailFragment.newInstance(
            getString(R.string.title_nostalgia),
            FizyUtils.getTurkishString(R.string.firebase_screen_nostalgia),
            sectionCount,
            ArrayList(list),
            1,
            containerKey,
        )
        showFragment(
            FragmentConfig.Builder(context).setFragment(fragment).setTransactionType(TransactionType.ADD).build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ComposeHost {
                // The screen gets the fragment-scoped view model, so it and onClickSectionShowAll
                // read the same state.
                NostalgiaScreen(
                    viewModel = viewModel,
                    onClickSectionItem = onClickSectionItem,
                    onClickSectionShowAll = onClickSectionShowAll,
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverNostalgiaFragment {
            return DiscoverNostalgiaFragment()
        }
    }
}
