/*
 * Holds two observable Compose flags; showLyrics sets the lyrics flag and raises the list flag,
 * while hide lowers only the list flag.
 */
package player.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class FadeOutState {
    var isLyricsVisible by mutableStateOf(false)
    var isListVisible by mutableStateOf(false)

    fun showLyrics(isShow: Boolean) {
        isLyricsVisible = isShow
        isListVisible = true
    }

    fun hide() {
        isListVisible = false
    }
}
