package app.search

import com.sysabex.model.FastSearch
import app.compose.toolbar.ContentItem

/**
 * @param list items
 * @param page current page
 * @param isLoadingMore flag indicates that more items are loading
 * @param hasLoadMore flag indicates that whether loading remains items
 */
data class SearchCategoryResultData(
    val key: String,
    val list: MutableList<ContentItem<FastSearch>>,
    val page: Int = 0,
    var isLoadingMore: Boolean = false,
    val hasLoadMore: Boolean = true,
) {

    companion object {
        /**
         * One shared instance, including its list. hasLoadMore keeps its default of true and
         * isLoadingMore its default of false.
         */
        val EMPTY = SearchCategoryResultData(
            key = "",
            list = mutableListOf(),
            page = 0,
        )
    }

    /**
     * Without a list argument, the copy reuses this list instance, so adding to either one changes
     * both.
     */
    fun copyWith(
        key: String = this.key,
        list: MutableList<ContentItem<FastSearch>> = this.list,
        page: Int = this.page,
        isLoadingMore: Boolean = this.isLoadingMore,
        hasLoadMore: Boolean = this.hasLoadMore,
    ): SearchCategoryResultData {
        return SearchCategoryResultData(
            key, list, page, isLoadingMore, hasLoadMore
        )
    }
}
