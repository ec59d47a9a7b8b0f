/*
 * Holds the audiobook screen's ready-to-show values as strings, with tags and genres kept as model
 * lists; every field defaults to empty.
 */
package app.audiobook.ui

import androidx.compose.runtime.Stable
import com.sysabex.model.Genres
import com.sysabex.model.Tag

/**
 * Stable lets Compose skip recomposition when an equal instance is passed again.
 */
@Stable
data class AudioBookUiData(
        val imageUrl: String = "",
        val name: String = "",
        val authors: String = "",
        val narrators: String = "",
        val language: String = "",
        val totalDuration: String = "",
        val descriptionBody: String = "",
        val previewStreamUrl: String = "",
        val tags: List<Tag> = emptyList(),
        val genres: List<Genres> = emptyList(),
)
