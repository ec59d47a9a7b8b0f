package app.search

/**
 * Data source for [SearchCategory] items
 */
interface SearchCategorySource {

    /**
     * Collect [SearchCategory]s
     *
     * @return categories
     */
    fun getCategories(): List<SearchCategory>
}
