/*
 * Immutable UI model of one queue entry, and @Stable lets Compose skip recomposing unchanged
 * entries.
 */
package app.compose.toolbar

import androidx.compose.runtime.Stable

@Stable
data class MediaMetadataWrapper(
    val mediaId: String,
    val indexedMediaId: String,
    val title: String,
    val subTitle: String,
    val imagePath: String,
    val mediaItemType: Int,
    val duration: Int,
    val lastListeningSecond: Long,
    val lastListeningDate: Long,
    val isCompleted: Boolean,
    val isHidden: Boolean,
    val isExplicit: Boolean
)
