/*
 * Hosts a Compose screen of trending playlists, backed by a LikesViewModel built for the
 * algorithmic-lists container key. onCreateView wraps TrendFizyListScreen in a ComposeView and
 * passes it the view model and two click callbacks. A single-item click opens a playlist detail
 * fragment, and "show all" opens a detail fragment over the whole section. Both navigations build
 * a FragmentConfig with an ADD transaction and hand it to showFragment.
 */
package com.sysabex.gncplay.view.fragment.discovery.trendfizy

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
import screen.TrendFizyListScreen
import discovery.compose.FizySectionItem
import theme.ComposeHost
import likes.LikesViewModel

class DiscoverTrendFizyListFragment : BaseFragment() {

    override fun getContainerKey(): ContainerConstant = ContainerConstants.ALGORITHMIC_LISTS

    /**
     * The factory reads requireContext and containerKey, so this lazy delegate must first be read
     * once the fragment is attached, as it is from the composition.
     */
    val viewModel: LikesViewModel by viewModels {
        LikesViewModel.factory(requireContext(), containerKey.key)
    }

    override fun getToolbarOptions(): ToolbarOptions? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Tying disposal to the view tree lifecycle frees the composition with the fragment's
            // view, not the fragment itself, so a recreated view composes anew.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    TrendFizyListScreen(viewModel, onClickSectionItem, onClickSectionShowAll)
                }
            }
        }

    override fun sendAnalytics() {}

    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { fizySectionItem ->
        fizySectionItem.item.takeIf { it is Playlist }?.let {
            it as Playlist
            val transition = FragmentConfig.Builder(context)
                .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(it.id, containerKey.key))
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(transition)
        }
    }

    /**
     * The section's items are copied into an ArrayList and passed with the view model's count, a
     * start value of 0 and the container key.
     */
    private val onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit = { fizySectionItems ->
        val items = fizySectionItems.map { it.item as Playlist }
        val fragment = HomePageAllDetailFragment.newInstance(
            getString(R.string.fizy_trending),
            FizyUtils.getTurkishString(R.string.firebase_screen_name_fizy_trending),
            viewModel.count(),
            ArrayList(items),
            0,
            containerKey
        )
        val transition = FragmentConfig.Builder(context)
            .setFragment(fragment)
            .setTransactionType(TransactionType.ADD)
            .build()
        showFragment(transition)
    }

    companion object {
        /**
         * Makes newInstance callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance() = DiscoverTrendFizyListFragment()
    }
}
