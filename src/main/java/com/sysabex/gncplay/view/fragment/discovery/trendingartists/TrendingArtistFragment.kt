/*
 * Hosts a Compose screen of trending artists and opens an artist's page when one is tapped.
 * onCreateView returns a ComposeView whose content gets a TrendingArtistViewModel from its factory
 * and passes it, along with the click lambda, to TrendingArtistScreen. Taps come back through that
 * lambda, which turns an Artist payload into a showFragment request.
 */
package com.sysabex.gncplay.view.fragment.discovery.trendingartists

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
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.model.Artist
import discovery.compose.FizySectionItem
import androidx.lifecycle.viewmodel.compose.viewModel
import trendingartistscreen.TrendingArtistViewModel
import trendingartistscreen.TrendingArtistViewModelFactory
import trendingartistscreen.TrendingArtistScreen

class TrendingArtistFragment : BaseFragment() {

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun sendAnalytics() {}

    /**
     * Only items whose payload is an Artist with a non-null, non-empty id navigate. Any other
     * payload, a null id or an empty id does nothing. The builder reads the fragment's context at
     * tap time.
     */
    private val onClickSectionItem = { item: FizySectionItem<*> ->
        val data = item.item
        if (data is Artist) {
            data.id?.let {
                if (it.isNotEmpty()) {
                    showFragment(
                        FragmentConfig.Builder(context)
                            .setFragment(ArtistMainFragment.newInstance(it, data.name))
                            .setTransactionType(TransactionType.ADD)
                            .build()
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // view leaving the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // Scoped to the fragment's view model store, so recomposition reuses the same
                    // instance and the factory is used only on first creation.
                    val viewModel = viewModel<TrendingArtistViewModel>(
                        factory = TrendingArtistViewModelFactory()
                    )

                    TrendingArtistScreen(
                        viewModel,
                        onClickSectionItem,
                    )
                }
            }
        }
    }
}
