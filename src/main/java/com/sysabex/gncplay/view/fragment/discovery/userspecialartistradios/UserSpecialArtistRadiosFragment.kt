/*
 * Shows the user's artist radio playlists in a Compose screen and opens a playlist detail page
 * when one is tapped. onCreateView builds a ComposeView whose content creates the view model from
 * a factory built with the composition's context. It passes that view model, along with the click
 * lambda, to UserSpecialArtistRadiosScreen. Taps come back through the lambda, which opens
 * NewSongListDetailFragment with the playlist id and containerKey.key.
 */
package com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import theme.ComposeHost
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import discovery.compose.FizySectionItem
import app.extensions.isFakePlaylist
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import artistradioscreen.UserSpecialArtistRadiosScreen

class UserSpecialArtistRadiosFragment : BaseFragment() {

    override fun getToolbarOptions(): ToolbarOptions? = null

    override fun sendAnalytics() {}

    override fun getContainerKey(): ContainerConstant =
        ContainerConstants.ARTIST_RADIO_BY_LATEST_LISTEN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window, so a detached but still-live view keeps its state.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeHost {

                    // A new factory is built on each recomposition, but viewModel() uses it only
                    // when no instance is stored yet for this owner.
                    val factory = UserSpecialArtistRadiosViewModel.provide(
                        LocalContext.current
                    )

                    val viewModel = viewModel<UserSpecialArtistRadiosViewModel>(
                        factory = factory
                    )

                    // onClickSectionItem is declared below, but property initializers run at
                    // construction, before onCreateView, so it is already set here.
                    UserSpecialArtistRadiosScreen(
                        viewModel,
                        onClickSectionItem
                    )
                }
            }
        }
    }

    /**
     * Opens the playlist detail screen for playlists that are not radios.
     */
    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { item ->
        val data = item.item
        if (data is Playlist) {
            // Placeholder playlists (shown until the radios load) are skipped, so clicking one opens
            // nothing. Other item types are ignored as well.
            if (!data.isFakePlaylist()) {
                showFragment(
                    FragmentConfig.Builder(context)
                        .setFragment(NewSongListDetailFragment.createForPlaylistInContainer(data.id, containerKey.key))
                        .setTransactionType(TransactionType.ADD)
                        .build()
                )
            }
        }
    }

    companion object {
        /**
         * Lets Java callers call newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(): UserSpecialArtistRadiosFragment = UserSpecialArtistRadiosFragment()
    }
}
