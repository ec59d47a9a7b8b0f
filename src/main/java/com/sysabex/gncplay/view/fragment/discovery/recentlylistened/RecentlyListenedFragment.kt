/*
 * Shows recently listened items in a Compose screen and turns a tap on one of them into
 * navigation. The screen gets its view model and a click callback. The callback reads the tapped
 * item as a BasicPlaylistItem and picks an album, artist or playlist detail fragment from the
 * item's type string. It then adds that fragment through showFragment. The container key is sent
 * to the album and playlist destinations.
 */
package com.sysabex.gncplay.view.fragment.discovery.recentlylistened

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import recentscreen.RecentlyListenedScreen
import discovery.compose.FizySectionItem
import theme.ComposeHost

class RecentlyListenedFragment : BaseFragment() {

    override fun getContainerKey(): ContainerConstant = ContainerConstants.LATEST_LISTEN_ALL

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun sendAnalytics() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so the composition is
            // disposed when the view is destroyed, not only when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // The view model comes from the Compose viewModel helper with the class's
                    // factory, so the same instance is returned across recompositions of this
                    // host.
                    val viewModel: RecentlyListenedViewModel =
                        viewModel(factory = RecentlyListenedViewModel.factory)
                    RecentlyListenedScreen(viewModel = viewModel, onClickSectionItem = onClickSectionItem)
                }
            }
        }
    }

    /**
     * Taps are ignored when the payload is not a BasicPlaylistItem or its id is null or empty. A
     * type of "ALBUM" opens the album detail and "ARTIST" opens the artist page with the item's
     * name. Any other type, including null, falls through to the playlist detail. For example,
     * type "PLAYLIST" with id "x1" opens the playlist "x1" under this container's key.
     */
    private val onClickSectionItem = { item: FizySectionItem<*> ->
        val bpi = item.item as? BasicPlaylistItem
        bpi?.let {
            if (!bpi.id.isNullOrEmpty()) {
                val fragmentTransition: FragmentConfig = when (bpi.type) {
                    "ALBUM" -> FragmentConfig.Builder(context)
                        .setFragment(AlbumDetailFragment.newInstanceByAlbumId(bpi.id, containerKey))
                        .setTransactionType(TransactionType.ADD)
                        .build()
                    "ARTIST" -> FragmentConfig.Builder(context)
                        .setFragment(ArtistMainFragment.newInstance(bpi.id, bpi.name))
                        .setTransactionType(TransactionType.ADD)
                        .build()
                    else -> FragmentConfig.Builder(context)
                        .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(bpi.id, containerKey.key))
                        .setTransactionType(TransactionType.ADD)
                        .build()
                }
                // Each destination is added on top with TransactionType.ADD, so this screen stays
                // beneath it.
                showFragment(fragmentTransition)
            }
        }
    }
}
