/*
 * Shows a back-capable toolbar over either a full-screen loading indicator or a two-column grid of
 * category cards, depending on the view model's current state. The state flow drives the switch:
 * every new value recomposes the screen. Taps on cards go to podcastCategoryClick and the
 * toolbar's back icon goes to onBack, both unchanged.
 */
package podcast.category.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.FullScreenLoadingIndicator
import app.compose.toolbar.ToolbarOptionsCompose
import app.theme.AppColors
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.podcast.category.PodcastCategoryState
import com.sysabex.gncplay.view.fragment.podcast.category.PodcastCategoryViewModel

/**
 * The "all podcast categories" screen: a toolbar with a back button, a spinner until the view
 * model has loaded, then every category (search menu categories first) as a two-column grid.
 */
@Composable
fun PodcastCategoriesScreen(
    viewModel: PodcastCategoryViewModel,
    podcastCategoryClick: (item: ContentItem<*>) -> Unit,
    onBack: () -> Unit
) {
    // The delegate unwraps the collected State, so every new state from the view model's flow
    // recomposes this screen.
    val state by viewModel.state.collectAsState()

    // The toolbar is measured first, so the fillMaxSize grid below it gets only the height that is
    // left.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(R.string.search_title_category)),
            showBackIcon = true,
            onBackClick = onBack,
        )

        // Copying the delegated state into a local value lets the Loaded branch smart-cast it to
        // reach data. Any other state draws nothing below the toolbar.
        when (val current = state) {
            is PodcastCategoryState.Idle -> FullScreenLoadingIndicator()
            is PodcastCategoryState.Loaded ->
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // There is one cell per element in list order, filling rows left to right. For
                    // example, five categories give three rows, and the last row has a single card
                    // in the left column.
                    items(current.data) { item ->
                        PodcastCategoryItem(Modifier.fillMaxWidth(), item, podcastCategoryClick)
                    }
                }
        }
    }
}
