/*
 * Shows every podcast category as a Compose screen hosted in a fragment, and opens a category's
 * podcast list when one is tapped. onCreateView sends the screen-view analytics first. It then
 * builds a ComposeView that passes a view model, the click lambda and back navigation to
 * PodcastCategoriesScreen. The click lambda creates a PodcastCategoryFragment and hands it to
 * showFragment with TransactionType.ADD.
 */
package com.sysabex.gncplay.view.fragment.podcast.category

import app.theme.ComposeTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.SearchMenuPodcastCategory
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.compose.toolbar.ContentItem
import podcast.category.ui.PodcastCategoriesScreen

class AllPodcastCategoriesFragment : BaseScreenFragment() {

    companion object {
        fun newInstance(): AllPodcastCategoriesFragment = AllPodcastCategoriesFragment()
    }

    /**
     * The same localized string is the screen name for both analytics calls in sendAnalytics.
     */
    override fun getAnalyticsTitle(): String = getString(R.string.firebase_screen_all_podcast_categories)

    /**
     * Menu and search are hidden, so the toolbar shows only the category title.
     */
    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.Builder().setTitle(getString(R.string.search_title_category))
            .setMenuVisible(false)
            .setSearchVisible(false).build()

    /**
     * The Compose screen calls this for each tapped item, and each tap shows one new
     * PodcastCategoryFragment.
     */
    private val podcastCategoryClick: (sectionItem: ContentItem<*>) -> Unit = { item ->
        // The category name is only passed on for search menu categories
        val isCategory = item.item is SearchMenuPodcastCategory
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(PodcastCategoryFragment.newInstance(item.title, isCategory, if (isCategory) item.contentId else null))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Analytics fire each time the view is created, not once per fragment instance.
        sendAnalytics()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so
            // composables live as long as the fragment's view rather than the ComposeView's window
            // attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // viewModel() called inside composition returns the instance held by the
                    // nearest ViewModelStoreOwner, so recomposition reuses the same model.
                    val viewModel: PodcastCategoryViewModel = viewModel(factory = PodcastCategoryViewModel.createFactory())
                    PodcastCategoriesScreen(
                        viewModel = viewModel,
                        podcastCategoryClick = podcastCategoryClick,
                        onBack = ::back
                    )
                }
            }
        }
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }
}
