/*
 * Pairs a string resource id for a tab title with its category.
 */
package discover.models

data class DiscoverCategory(
    val titleResId: Int,
    val type: CategoryType
)
