/*
 * Hosts the album release radar as a Compose RadarScreen inside a ComposeView, fed by a
 * factory-built AlbumReleaseRadarViewModel. Tapping an Album section item opens
 * AlbumDetailFragment with an ADD transaction. A show-all tap turns the section's items into an
 * album list and opens AlbumReleaseRadarAllFragment. The screen has no toolbar and sends no
 * analytics of its own.
 */
package com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.model.Album
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import screen.RadarScreen
import discovery.compose.FizySectionItem
import theme.ComposeHost
import utils.PlaylistUtils

class AlbumReleaseRadarFragment : BaseFragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives view recreation.
     */
    val viewModel: AlbumReleaseRadarViewModel by viewModels {
        AlbumReleaseRadarViewModel.Factory.create()
    }

    override fun getContainerKey(): ContainerConstant = ContainerConstants.ALBUM_RELEASE_RADAR

    override fun getToolbarOptions(): ToolbarOptions? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, which ties
            // the composition to the fragment's view, not to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    RadarScreen(
                        viewModel = viewModel,
                        onSectionItemClick = onClickSectionItem,
                        onSectionShowAllClick = onClickSectionShowAll
                    )
                }
            }
        }
    }

    /**
     * Both click lambdas are fields set when the fragment is constructed, so they already exist
     * when onCreateView hands them to RadarScreen.
     */
    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { item ->
        when (val fizyItem = item.item) {
            is Album -> if (!PlaylistUtils.isValid(fizyItem)) {
                val addAlbumFragmentTransaction = FragmentConfig.Builder(context)
                    .setFragment(AlbumDetailFragment.newInstance(fizyItem, containerKey))
                    .setTransactionType(TransactionType.ADD)
                    .build()
                showFragment(addAlbumFragmentTransaction)
            }
        }
    }

    private val onClickSectionShowAll: (List<FizySectionItem<*>>) -> Unit = { items ->
        // map always collects into an ArrayList
        val albums = items.map { item -> item.item as Album } as ArrayList<Album>
        val addAlbumReleaseRadarAllFragmentTransaction = FragmentConfig.Builder(context)
            .setFragment(AlbumReleaseRadarAllFragment.createWithAlbums(albums))
            .setTransactionType(TransactionType.ADD)
            .build()
        showFragment(addAlbumReleaseRadarAllFragmentTransaction)
    }

    override fun sendAnalytics() = Unit

    companion object {
        /**
         * Exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(): AlbumReleaseRadarFragment = AlbumReleaseRadarFragment()
    }
}
