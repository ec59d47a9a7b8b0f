/*
 * Builds the main search page. An input bar at the top is wired to the view model's query and
 * microphone handling. Below it, the body is chosen from the view model's UI state flow: category
 * tabs with results, a not-found message, search history, or a loading placeholder. The callbacks
 * passed in are only forwarded to the child screens, while category selection and speech control
 * go straight to the view model. A speech dialog is drawn over the page while recognition is in
 * the STARTED state.
 */
package search.primary.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.collectAsState
import com.sysabex.gncplay.view.fragment.search.primary.SearchViewModel
import com.sysabex.gncplay.view.fragment.search.primary.FizySpeechRecognition
import app.search.SearchCategory
import app.search.SearchCategoryType
import app.search.SearchCategoryState.CategoryData
import app.search.SearchCategoryState.EmptyState
import app.search.SearchCategoryState.History
import app.search.SearchCategoryState.LoadingState
import app.theme.AppColors

@Composable
fun SearchScreen(
    searchViewModel: SearchViewModel,
    onBackClick: () -> Unit,
    onClickItem: (index: Int, item: Any) -> Unit,
    onClickOptions: (item: Any) -> Unit,
    loadMore: () -> Unit,
    onClickHistory: (item: Any) -> Unit,
    onClickDelete: (item: Any) -> Unit,
    onClickDeleteAll: () -> Unit,
    sendScreenAnalytics: (SearchCategoryType) -> Unit
){
    Surface(Modifier.fillMaxWidth(), color = AppColors.background()) {
        Column(Modifier.fillMaxWidth()) {
            SearchInputScreen(
                onBackClick = onBackClick,
                speechRcgClick = { searchViewModel.onMicrophoneClick() },
                searchKey = searchViewModel.query,
                onSearchKeyChange = { query -> searchViewModel.onKeywordSubmitted(query) },
                speechState = searchViewModel.searchState
            )

            // collectAsState recomposes this block on each emission, and the branch is picked by
            // the runtime type of the state. Any state type not listed falls into the else branch,
            // which leaves the area under the input bar empty.
            when(val categoryState = searchViewModel.getUiStateFlow().collectAsState().value) {
                is CategoryData -> {
                    // The `by` delegate reads a Compose State, so changing the selected category
                    // in the view model recomposes the tabs and the results together.
                    val selectedCategory: SearchCategory by  searchViewModel.getSearchCategoryState()
                    val categories: List<SearchCategory> by searchViewModel.getCategoriesStateFlow().collectAsState()
                    // Report the selected category type whenever it changes
                    LaunchedEffect(key1 = selectedCategory.type) {
                        // The effect is disposed whenever the screen leaves the CategoryData
                        // branch. Coming back from history or loading therefore reports the
                        // current type again, even if it did not change.
                        sendScreenAnalytics(selectedCategory.type)
                    }

                    // A tapped tab goes to the view model, which updates the category state read
                    // above, so the tabs re-render from the view model rather than from local
                    // state.
                    SearchCategoryScreen(
                        searchCategoryList = categories ,
                        selectedSearchCategory = selectedCategory ,
                        selectSearchCategory = { category ->
                            searchViewModel.selectCategory(category, true)
                        }
                    )
                    SearchResultScreen(
                        selectedSearchCategory = selectedCategory,
                        searchResultData = categoryState.searchResultData,
                        onClickItem = onClickItem,
                        onClickOptions = onClickOptions,
                        loadMore = loadMore
                    )
                }

                is EmptyState -> {
                    // The current query is passed so the not-found message can refer to what the
                    // user typed.
                    NotFoundContent(searchKey = searchViewModel.query)
                }
                is History -> {
                    // History items arrive as nullable; the wrapping lambdas drop null items, so
                    // the outer callbacks only ever receive non-null values.
                    SearchHistoryScreen(
                        searchHistoryData = categoryState.searchHistoryData,
                        onClickItem = { item -> item?.let(onClickHistory) },
                        onClickDelete = { item -> item?.let(onClickDelete) },
                        onClickDeleteAll = onClickDeleteAll
                    )
                }
                is LoadingState -> InitialEmptyContent()
                else -> {

                }
            }
        }

        // Shown while speech recognition is running
        if (searchViewModel.searchState == FizySpeechRecognition.SpeechState.STARTED) {
            // The dialog is a sibling of the Column inside the Surface, so it is drawn on top of
            // the page. Its callback only calls stopListening, and the dialog stays for as long as
            // searchState remains STARTED.
            SpeechRecognitionDialog(searchViewModel.query) {
                searchViewModel.stopListening()
            }
        }
    }
}
