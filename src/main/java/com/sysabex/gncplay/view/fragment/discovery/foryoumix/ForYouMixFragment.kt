/*
 * Shows a Compose screen of "for you" mix sections and opens a detail screen when one of its items
 * is tapped. onCreateView builds a ComposeView whose content gets a ForYouMixViewModel, made
 * through a factory fed with the FOR_YOU_MIX container key, and passes that model and
 * onClickSectionItem to ForYouMixContent. A tapped ContainerItem is routed by its type string to
 * either a playlist or an episode detail fragment. Either detail fragment is added on top of this
 * one with an ADD transaction.
 */
package com.sysabex.gncplay.view.fragment.discovery.foryoumix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.ComposeHost
import discovery.compose.FizySectionItem
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.podcast.episode.EpisodeDetailFragment
import com.sysabex.model.ContainerItem
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import foryou.ForYouMixContent

class ForYouMixFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ForYouMixFragment {
            return ForYouMixFragment()
        }
    }

    /**
     * No analytics event is sent for this screen.
     */
    override fun sendAnalytics() {

    }

    override fun getContainerKey(): ContainerConstant {
        return ContainerConstants.FOR_YOU_MIX
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    private fun onClickSectionItem(fizySectionItem: FizySectionItem<*>) {
        if (fizySectionItem.title == "fakeId") return // Fake items are not clickable

        val item = fizySectionItem.item
        if (item is ContainerItem) {
            // Only the "PLAYLIST" and "EPISODE" types open anything; other types, and items that
            // are not ContainerItems, are ignored.
            when (item.type) {
                "PLAYLIST" -> showPlaylist(item)
                "EPISODE" -> showEpisode(item)
            }
        }
    }

    /**
     * The item's parentId is used as the podcast id, and this screen's container key goes with it
     * to the episode screen.
     */
    private fun showEpisode(item: ContainerItem) {
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(
                    EpisodeDetailFragment.getInstance(
                        podcastId = item.parentId,
                        episodeId = item.id,
                        container = containerKey.key
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun showPlaylist(item: ContainerItem) {
        showFragment(
            FragmentConfig.Builder(context)
                .setFragment(
                    NewSongListDetailFragment.createForPlaylistInContainer(
                        item.id,
                        containerKey.key
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed of only when the view tree's lifecycle is destroyed, so
            // each recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // viewModel() reuses the model already held by the current
                    // ViewModelStoreOwner, so the factory is used only when no model exists yet.
                    val viewModel: ForYouMixViewModel = viewModel(
                        factory = ForYouMixViewModel.create(LocalContext.current, containerKey.key)
                    )
                    ForYouMixContent(viewModel, this@ForYouMixFragment::onClickSectionItem)
                }
            }
        }
    }
}
