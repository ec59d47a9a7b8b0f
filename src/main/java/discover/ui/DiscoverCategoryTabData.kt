/*
 * Holds the selected category and the list of categories that the tab bar renders.
 */
package discover.ui

import androidx.compose.runtime.Stable
import discover.models.CategoryType
import discover.models.DiscoverCategory

@Stable
data class DiscoverCategoryTabData(
    val selectedType: CategoryType,
    val items: List<DiscoverCategory>,
)
