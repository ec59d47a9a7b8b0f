/*
 * Pairs a display title with an audiobook filter, defaulting to All.
 */
package app.audiobooks

data class AudioBooksCategory(
    val title: String = "",
    val type: AudioBooksFilterType = AudioBooksFilterType.All
)
