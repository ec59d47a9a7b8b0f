/*
 * Shows a royalty-free playlist screen backed by a LikesViewModel that is built for this
 * fragment's container key. Tapping a single playlist opens its detail fragment. The show-all
 * action passes every section item, the view model's count and the container key to a
 * HomePageAllDetailFragment. Both paths add the new fragment on top through showFragment.
 */
package com.sysabex.gncplay.view.fragment.discovery.royaltyfree

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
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
import royaltyfreescreen.RoyaltyFreeScreen
import discovery.compose.FizySectionItem
import theme.ComposeHost

class RoyaltyFreeFragment : BaseFragment() {

    override fun getContainerKey(): ContainerConstant = ContainerConstants.RADIO_PLAYLISTS
    override fun getToolbarOptions(): ToolbarOptions? = null
    override fun sendAnalytics() { }

    /**
     * Created lazily on first access, which needs an attached context because the factory calls
     * requireContext. The key passed is containerKey.key, which is the RADIO_PLAYLISTS key given
     * above.
     */
    val viewModel: LikesViewModel by viewModels { LikesViewModel.factory(requireContext(), containerKey.key) }

    /**
     * Items whose payload is not a Playlist are ignored. Otherwise the playlist's id and this
     * container's key open the playlist detail screen.
     */
    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { item ->
        (item.item as? Playlist)?.let {
            val fragmentTransition = FragmentConfig.Builder(context)
                    .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(it.id, containerKey.key))
                    .setTransactionType(TransactionType.ADD)
                    .build()
            showFragment(fragmentTransition)
        }
    }
    /**
     * Every item must wrap a Playlist, because the cast here has no check. The total is read from
     * viewModel.count(), not from the list's size, so the detail screen can report more items than
     * it receives. The title comes from the localized radio_playlist string, and the screen name
     * is the Turkish form of the royalty-free screen string.
     */
    private val onClickSectionShowAll = { allItems: List<FizySectionItem<*>> ->
        val items: ArrayList<Playlist> = ArrayList(allItems.map { it.item as Playlist })
        val t = HomePageAllDetailFragment.newInstance(
                getString(R.string.radio_playlist),
                FizyUtils.getTurkishString(R.string.firebase_screen_royalty_free),
                viewModel.count(),
                items,
                3,
                containerKey
        )
        val fragmentTransition = FragmentConfig.Builder(context)
                .setFragment(t)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(fragmentTransition)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, so the screen and its
            // callbacks are dropped when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The fragment-scoped viewModel is passed in here, so the screen shares the same
                // instance that the show-all handler reads its count from.
                ComposeHost {
                    RoyaltyFreeScreen(
                        viewModel = viewModel,
                        onClickSectionItem = onClickSectionItem,
                        onClickSectionShowAll = onClickSectionShowAll
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment gets its container key from getContainerKey
         * rather than from a bundle.
         */
        @JvmStatic
        fun newInstance(): RoyaltyFreeFragment {
            return RoyaltyFreeFragment()
        }
    }
}
