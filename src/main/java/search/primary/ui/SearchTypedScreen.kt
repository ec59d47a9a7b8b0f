/*
 * Builds a typed-search page with the same input bar and speech dialog as the main search page,
 * but without category tabs. Its body follows the view model's events flow: nothing while idle, a
 * flat result list for typed data, or a loading screen. Navigation and list callbacks come bundled
 * in one CombinedSearchTypedScreenClicks object instead of separate lambdas.
 */
package search.primary.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.sysabex.gncplay.view.fragment.search.primary.PrimarySearchViewModel
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition
import com.sysabex.model.FastSearch
import app.compose.toolbar.ContentItem
import audiobook.category.ui2.loadingScreen
import app.search.SearchResultState.IdleState
import app.search.SearchResultState.LoadingResultState
import app.search.SearchResultState.TypedData
import app.theme.AppColors

@Composable
fun SearchTypedScreen(
    viewModel: PrimarySearchViewModel,
    combinedClicks: CombinedSearchTypedScreenClicks
) {
    Surface(Modifier.fillMaxWidth(), color = AppColors.background()) {
        Column(Modifier.fillMaxWidth()) {
            SearchInputScreen(
                onBackClick = combinedClicks.onBackClick,
                speechRcgClick = { viewModel.toggleMicrophone() },
                searchKey = viewModel.query,
                onSearchKeyChange = { query ->  viewModel.submitSearch(query) },
                speechState = viewModel.currentSearchState
            )

            // Each emission from events recomposes this block. The current state type decides
            // whether the area under the input bar shows nothing, a list, or a loading screen.
            when (val resultState = viewModel.events.collectAsState().value) {

                // Idle state: nothing to show
                is IdleState -> {
                }

                // Result State list data without category
                is TypedData -> {
                    // Results are shown as one plain list, and paging is handed entirely to the
                    // caller's loadMore callback.
                    SearchTypedResultScreen(
                        resultData = resultState.searchResultData ,
                        onClickItem = { index, item -> combinedClicks.onClickItem(index, item) },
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
        if (viewModel.currentSearchState == FizySpeechRecognition.SpeechState.STARTED) {
            // This is the same speech overlay as on the main page: it shows while
            // currentSearchState is STARTED, and its callback asks the view model to stop
            // listening.
            SpeechRecognitionDialog(viewModel.query) {
                viewModel.stopListening()
            }
        }
    }
}

/**
 * A thin adapter that passes the ContentItem<FastSearch> list and both callbacks unchanged to
 * SearchResultListScreen.
 */
@Composable
fun SearchTypedResultScreen(
    resultData: List<ContentItem<FastSearch>>,
    onClickItem: (Int, item: Any) -> Unit,
    loadMore: () -> Unit
) {
    SearchResultListScreen(
        list = resultData,
        onClickItem = onClickItem,
        loadMore = loadMore
    )
}
