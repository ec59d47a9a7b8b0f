package search.primary.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.sysabex.gncplay.view.fragment.search.primary.PrimarySearchViewModel
import com.sysabex.gncplay.view.fragment.search.primary.SpeechRecognition
import com.sysabex.model.FastSearch
import app.compose.toolbar.ContentItem
import audiobook.category.ui2.loadingScreen
import app.search.SearchResultState.IdleState
import app.search.SearchResultState.LoadingResultState
import app.search.SearchResultState.TypedData
import app.theme.AppColors

/**
 * Variant of the search screen without categories, where typed results form one flat list. It uses
 * the same layout order, with the speech overlay drawn over the column.
 */
@Composable
fun SearchTypedScreen(
    viewModel: PrimarySearchViewModel,
    combinedClicks: CombinedSearchScreenClicks
) {
    Surface(Modifier.fillMaxWidth(), color = AppColors.background()) {
        Column(Modifier.fillMaxWidth()) {
            SearchInputScreen(
                onBackClick = combinedClicks.onBackClick,
                onMicrophoneClick = { viewModel.toggleMicrophone() },
                query = viewModel.getQuery(),
                onQueryChange = { query ->  viewModel.submitSearch(query) },
                searchState = viewModel.getSearchState()
            )

            // The body follows the latest emitted result state, while the input bar stays visible
            // in every state.
            when (val resultState = viewModel.getEvents().collectAsState().value) {

                // Idle state: nothing to show
                is IdleState -> {
                }

                // Result State list data without category
                is TypedData -> {
                    SearchTypedResultScreen(
                        resultData = resultState.searchResultData ,
                        onClickItem = combinedClicks.onClickItem,
                        loadMore = combinedClicks.loadMore
                    )
                }

                // Loading State
                is LoadingResultState -> {
                    // Show Loading State Content
                    loadingScreen()
                }
            }

        }

        // Shown while speech recognition is running
        if (viewModel.getSearchState() == SpeechRecognition.State.STARTED) {
            // Declared after the column, so it overlays the results while the state is STARTED.
            // Its callback stops listening.
            SpeechListeningScreen(viewModel.getQuery()) {
                viewModel.stopListening()
            }
        }
    }
}

/**
 * Thin wrapper that hands typed FastSearch items to the shared result list. It keeps no state of
 * its own.
 */
@Composable
fun SearchTypedResultScreen(
    resultData: List<ContentItem<FastSearch>>,
    onClickItem: (Int, item: Any) -> Unit,
    loadMore: () -> Unit
) {
    ResultListScreen(
        searchData = resultData,
        onClickItem = onClickItem,
        loadMore = loadMore
    )
}
