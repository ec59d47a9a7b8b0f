/*
 * Models the search page as loading, empty, a history list, or category results holding per-type
 * result flows.
 */
package app.search

/**
 * State class for search page
 */
sealed interface SearchCategoryState {

    object LoadingState : SearchCategoryState


    data class CategoryData(
        val searchResultData: SearchResultData,
    ) : SearchCategoryState


    data class History(val searchHistoryData: SearchHistoryData) : SearchCategoryState


    object EmptyState : SearchCategoryState
}
