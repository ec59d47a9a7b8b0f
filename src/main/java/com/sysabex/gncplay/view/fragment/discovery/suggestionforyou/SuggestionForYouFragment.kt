/*
 * Shows suggested content in Compose inside a fragment and opens an artist page when an artist
 * item is tapped. onCreateView obtains a SuggestionForYouViewModel through SuggestionForYouFactory
 * and passes it with the click handler to SuggestionForYouContent. Navigation goes through
 * showFragment with an ADD transaction.
 */
package com.sysabex.gncplay.view.fragment.discovery.suggestionforyou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.ComposeHost
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.model.Artist
import discovery.compose.FizySectionItem
import com.sysabex.gncplay.view.fragment.discovery.suggestionforyou.SuggestionForYouContent
import suggestion.SuggestionForYouFactory
import suggestion.SuggestionForYouViewModel

class SuggestionForYouFragment : BaseFragment() {

    override fun sendAnalytics() {
    }

    /**
     * Unlike a null result, this asks the base fragment to show the default toolbar.
     */
    override fun getToolbarOptions(): ToolbarOptions =
        ToolbarOptions.getDefaultOptions()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // A new factory object is built on each composition, but it is only consulted
                    // when the view model is first created.
                    val suggestionForYouViewModel = viewModel<SuggestionForYouViewModel>(factory = SuggestionForYouFactory())
                    SuggestionForYouContent(
                        viewModel = suggestionForYouViewModel,
                        onClickSectionItem = onClickSectionItem
                    )
                }
            }
        }
    }

    /**
     * Only Artist items are handled; taps on any other item type do nothing.
     */
    private val onClickSectionItem = { item: FizySectionItem<*> ->
        val data = item.item
        if (data is Artist) {
            // An artist with a null or empty id is skipped, so no fragment is opened for it.
            if (!data.getId().isNullOrEmpty()) {
                // ADD places the artist page above this screen, leaving it in place underneath.
                val transition = FragmentConfig.Builder(context)
                    .setFragment(ArtistMainFragment.newInstance(data.getId(), data.getName()))
                    .setTransactionType(TransactionType.ADD)
                    .build()
                showFragment(transition)
            }
        }
    }
}
