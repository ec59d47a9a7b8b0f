/*
 * Embeds a Compose podcast section screen in a fragment and turns its clicks into fragment
 * navigation. Inside the ComposeView, a PodcastListViewModel built from its factory is passed to
 * PodcastSectionScreen together with two handler lambdas. A tapped item opens
 * PodcastDetailFragment, but only for a Podcast that PlaylistUtils does not report as local.
 * Show-all opens PodcastMoreFragment titled with the popular-podcasts string. Both navigations
 * build a FragmentConfig with an ADD transaction and hand it to showFragment.
 */
package com.sysabex.gncplay.view.fragment.discovery.podcasts

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.ComposeHost
import com.sysabex.gncplay.R
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Podcast
import lo.PodcastSectionScreen
import discovery.compose.FizySectionItem
import zl.PlaylistUtils

class DiscoveryPodcastsFragment: BaseFragment() {

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The handler properties are set when the fragment is constructed, so they are already
        // non-null when this composition captures them.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    // viewModel() resolves against the composition's ViewModelStoreOwner, so
                    // recompositions reuse one instance instead of building a new one each time.
                    val viewModel: PodcastListViewModel = viewModel(factory = PodcastListViewModel.Factory.create())
                    PodcastSectionScreen(viewModel, onClickSectionItem, onClickSectionShowAll)
                }
            }
        }

    }

    private val onClickSectionItem = object : (FizySectionItem<*>) -> Unit {
        override fun invoke(sectionItem: FizySectionItem<*>) {
            val podcast = sectionItem.item
            // The item is star-projected, so this type check is what makes podcast.id reachable;
            // other item types and local podcasts are ignored.
            if (podcast is Podcast && !PlaylistUtils.isLocal(podcast)) {
                val podcastDetailFragment = PodcastDetailFragment
                    .newInstance(podcast.id)
                val transition = FragmentConfig.Builder(requireContext())
                    .setFragment(podcastDetailFragment)
                    .setTransactionType(TransactionType.ADD)
                    .build()
                showFragment(transition)
            }
        }
    }

    private val onClickSectionShowAll = object : (List<FizySectionItem<*>>) -> Unit {
        override fun invoke(sectionItemList: List<FizySectionItem<*>>) {
            // The same resource is resolved twice, once through the current locale and once
            // through FizyUtils.getTurkishString, and both results are passed on.
            val sectionTitleAny = getString(R.string.title_popularPodcasts)
            val sectionTitle = FizyUtils.getTurkishString(R.string.title_popularPodcasts)
            // The clicked section's item list is not forwarded, so the new fragment gets only the
            // titles and the fixed -1 and null arguments.
            val fragment = PodcastMoreFragment
                .newInstance(sectionTitleAny, sectionTitle, -1, null)
            val transition = FragmentConfig.Builder(context)
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
            showFragment(transition)
        }
    }

    override fun sendAnalytics() {}

    companion object {

        @JvmStatic
        fun newInstance(): DiscoveryPodcastsFragment {
            return DiscoveryPodcastsFragment()
        }
    }
}
