package app.search

import androidx.annotation.StringRes

/**
 * Data class for Search Category.
 *
 * @param type whichever category
 * @param resId string.xml id resource
 */
data class SearchCategory(
    val type: SearchCategoryType,
    @StringRes val resId: Int,
) {
}
