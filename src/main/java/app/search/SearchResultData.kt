/*
 * Holds search results as one MutableStateFlow of SearchCategoryResultData per SearchCategoryType,
 * so each category can be updated and observed separately.
 */
package app.search

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The default map has one entry for each of the ten enum values, every flow starting at
 * SearchCategoryResultData.EMPTY; each default construction builds a new map and new flows.
 */
data class SearchResultData(
    val dataMap: HashMap<SearchCategoryType, MutableStateFlow<SearchCategoryResultData>> = hashMapOf(
        SearchCategoryType.BEST_RESULT to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.SONGS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.ARTISTS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.VIDEOS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.LISTS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.ALBUMS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.VIDEO_LISTS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.PODCASTS to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.EPISODES to MutableStateFlow(SearchCategoryResultData.EMPTY),
        SearchCategoryType.AUDIOBOOKS to MutableStateFlow(SearchCategoryResultData.EMPTY),
    )
)
