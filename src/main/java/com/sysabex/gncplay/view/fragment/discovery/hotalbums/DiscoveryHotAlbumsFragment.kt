/*
 * Shows the hot albums screen as a Compose tree inside a fragment and turns clicks into fragment
 * transactions. The fragment-scoped view model and two click lambdas are handed to
 * HotAlbumsContent. Tapping one album opens its detail screen, and tapping show-all opens a list
 * screen built from the whole section. Both lambdas are property initializers, so they are already
 * set before onCreateView reads them.
 */
package com.sysabex.gncplay.view.fragment.discovery.hotalbums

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
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.model.Album
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import kotlin.jvm.JvmStatic
import com.sysabex.gncplay.view.fragment.discovery.hotalbums.HotAlbumsContent
import discovery.compose.FizySectionItem
import theme.ComposeHost
import utils.PlaylistUtils

class DiscoveryHotAlbumsFragment : BaseFragment() {

    /**
     * Created lazily on first access through the factory and scoped to this fragment's lifecycle.
     */
    val viewModel: DiscoveryHotAlbumsViewModel by viewModels { DiscoveryHotAlbumsViewModel.factory() }

    /**
     * This key is also passed to AlbumDetailFragment when an album is opened.
     */
    override fun getContainerKey(): ContainerConstant = ContainerConstants.HOT_ALBUMS

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.Builder().build()

    override fun sendAnalytics() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    HotAlbumsContent(
                        viewModel = viewModel,
                        onClickSectionItem = onClickSectionItem,
                        onClickSectionShowAll = onClickSectionShowAll,
                    )
                }
            }
        }
    }

    /**
     * Does nothing when the tapped item is not an Album or PlaylistUtils reports the album as
     * disabled.
     */
    private val onClickSectionItem = { fizySectionItem: FizySectionItem<*> ->
        val album = fizySectionItem.item
        if (album is Album && !PlaylistUtils.isAlbumDisabled(album)) {
            // This transaction adds the detail fragment and does not call setAddToBackStack.
            val fragmentTransition = FragmentConfig.Builder(context)
                .setFragment(AlbumDetailFragment.newInstance(album, containerKey))
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(fragmentTransition)
        }
    }

    /**
     * Every item is cast to Album, and the mapped list is copied into an ArrayList before being
     * passed to HotAlbumsFragment.newInstance.
     */
    private val onClickSectionShowAll = { fizySectionItems: List<FizySectionItem<*>> ->
        val albums = fizySectionItems.map { it.item as Album }
        val fragmentTransition = FragmentConfig.Builder(context)
            .setFragment(HotAlbumsFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, ArrayList(albums)))
            .setAddToBackStack(true)
            .setTransactionType(TransactionType.ADD)
            .build()
        showFragment(fragmentTransition)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DiscoveryHotAlbumsFragment = DiscoveryHotAlbumsFragment()
    }
}
