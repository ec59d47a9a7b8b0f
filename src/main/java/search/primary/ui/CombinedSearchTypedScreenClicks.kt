/*
 * Bundles the back, item click and load-more callbacks for the typed search screen.
 */
package search.primary.ui

data class CombinedSearchTypedScreenClicks(
    val onBackClick: () -> Unit,
    val onClickItem: (searchCategory: Int?, viewModel: Any?) -> Unit,
    val loadMore: () -> Unit,
)
