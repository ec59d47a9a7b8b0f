/*
 * Shows one playlist container, whose key and title come from the arguments that newInstance
 * writes into a Bundle. The container key feeds both getContainerKey and the LikesViewModel
 * factory, so every later use of containerKey resolves back to that argument. onCreateView hands
 * the title, the view model and two click handlers to GenericPlaylistContent. A tapped real
 * playlist opens its detail screen. "Show all" opens HomePageAllDetailFragment with the playlists
 * passed in and the total count reported by the view model.
 */
package com.sysabex.gncplay.view.fragment.discovery.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import theme.ComposeHost
import discovery.compose.FizySectionItem
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.discovery.HomePageAllDetailFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import likes.LikesViewModel
import genericcontent.GenericPlaylistContent
import app.extensions.isFakePlaylist

class GenericPlaylistFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(containerKey: String, title: String): GenericPlaylistFragment {
            return GenericPlaylistFragment().apply {
                // These keys must match the ones read by the lazy properties below.
                arguments = Bundle().apply {
                    putString("containerKey", containerKey)
                    putString("title", title)
                }
            }
        }
    }

    override fun sendAnalytics() {

    }

    /**
     * When the argument is missing, the key falls back to an empty string rather than null.
     */
    override fun getContainerKey(): ContainerConstant = ContainerConstant(containerKeyAsArgument)

    override fun getToolbarOptions(): ToolbarOptions? = null

    /**
     * Lazy, so the arguments are read on first use, after newInstance has attached them.
     */
    private val containerKeyAsArgument by lazy {
        arguments?.getString("containerKey").orEmpty()
    }

    private val title by lazy { arguments?.getString("title").orEmpty() }

    /**
     * Created on first access; its factory calls requireContext() and reads containerKey, so the
     * fragment must be attached and its arguments present by then.
     */
    val viewModel: LikesViewModel by viewModels {
        LikesViewModel.factory(context = requireContext(), containerId = containerKey.key)
    }

    /**
     * Items that are not Playlists, and fake playlists, do nothing when tapped.
     */
    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = {
        val item = it.item
        if (item is Playlist) {
            val playlist = item
            if (playlist.isFakePlaylist().not()) {
                showFragment(
                    FragmentConfig.Builder(context)
                        .setFragment(
                            NewSongListDetailFragment.createForPlaylistInContainer(
                                playlist.id,
                                containerKey.key
                            )
                        )
                        .setTransactionType(TransactionType.ADD)
                        .build()
                )
            }
        }
    }

    /**
     * Each item is unwrapped to its Playlist and copied into an ArrayList. The total passed along
     * comes from viewModel.count() rather than from the size of this list, and the title fills
     * both title parameters.
     */
    private val onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit = { playlistItemList ->
        val playlistList = playlistItemList.map { it.item as Playlist }
        val totalSize = viewModel.count()
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(
                    HomePageAllDetailFragment.newInstance(
                        title, title, totalSize, ArrayList(playlistList), 5, containerKey
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition lives until the view tree's lifecycle is destroyed, then is disposed
            // of.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    GenericPlaylistContent(
                        title = title,
                        viewModel = viewModel,
                        containerId = containerKey.key,
                        onClickSectionItem = onClickSectionItem,
                        onClickSectionShowAll = onClickSectionShowAll,
                    )
                }
            }
        }
    }
}
