/*
 * Pairs a selected audiobook filter type with its list of categories for one tab.
 */
package app.audiobooks2

import androidx.compose.runtime.Stable
import app.audiobooks.AudioBooksCategory
import app.audiobooks.AudioBooksFilterType

@Stable
data class AudioBooksCategoryTabData(
    val selectedType: AudioBooksFilterType,
    val items: List<AudioBooksCategory>
)
