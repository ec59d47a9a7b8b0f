/*
 * Shares a LyricsColorState down the composition, with a default instance when none is provided.
 */
package player.ui

import androidx.compose.runtime.staticCompositionLocalOf

val lyricsColorStateLocal = staticCompositionLocalOf { LyricsColorState() }
