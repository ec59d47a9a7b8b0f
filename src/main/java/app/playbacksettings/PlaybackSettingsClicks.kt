/*
 * Bundles four callbacks into one @Stable value: a back tap, switch and item taps keyed by a
 * String, and a Float progress change.
 */
package app.playbacksettings

import androidx.compose.runtime.Stable

@Stable
data class CombinedPlaybackSettingsItemsClick(
    val onBackClick: () -> Unit,
    val onSwitchClick: (String) -> Unit,
    val onItemClick: (String) -> Unit,
    val onProgressChanged: (Float) -> Unit,
)
