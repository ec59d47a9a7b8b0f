/*
 * Shows a Compose screen of song radios and opens the detail screen for a tapped playlist.
 * onCreateView builds a ComposeView whose content gets a UserSpecialSongRadiosViewModel from a
 * context-based factory and hands it to UserSpecialSongRadiosScreen together with the
 * onClickSectionItem callback. Clicks on real playlists become a NewSongListDetailFragment that is
 * added on top of this one, and clicks on any other item type do nothing.
 */
package com.sysabex.gncplay.view.fragment.discovery.userspecialsongradios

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

import discovery.compose.FizySectionItem

import songradios.UserSpecialSongRadiosScreen

import app.extensions.isFakePlaylist

class UserSpecialSongRadiosFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): UserSpecialSongRadiosFragment {
            return UserSpecialSongRadiosFragment()
        }
    }

    override fun getContainerKey(): ContainerConstant = ContainerConstants.SONG_RADIO_BY_LATEST_LISTEN

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the UI is torn
            // down in onDestroyView rather than when the view leaves the window, and it is rebuilt
            // with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // viewModel() finds its owner through the composition, so recompositions get
                    // the same instance back and the factory is only used when no instance exists
                    // yet.
                    val viewModel = viewModel<UserSpecialSongRadiosViewModel>(
                        factory = UserSpecialSongRadiosViewModel.provideFactory(LocalContext.current)
                    )

                    UserSpecialSongRadiosScreen(
                        viewModel,
                        onClickSectionItem
                    )
                }
            }
        }
    }

    /**
     * Only Playlist items react, because the when has no other branch and any other item type
     * falls through with no effect.
     */
    private val onClickSectionItem: (sectionItem: FizySectionItem<*>) -> Unit = {
        val sectionItemIndexable = it.item

        when (sectionItemIndexable) {
            is Playlist -> {
                // Placeholder playlists (shown until the radios load) are not opened; their click is ignored.
                if (!sectionItemIndexable.isFakePlaylist()) {
                    val navigateToFragment = NewSongListDetailFragment.createForPlaylistInContainer(
                        sectionItemIndexable.id,
                        containerKey.key
                    )

                    // ADD keeps this fragment in place beneath the detail screen, so leaving the
                    // detail returns here.
                    showFragment(
                        FragmentConfig.Builder(context)
                            .setFragment(navigateToFragment)
                            .setTransactionType(TransactionType.ADD)
                            .build(),
                    )
                }
            }
        }
    }

    override fun sendAnalytics() {

    }
}
