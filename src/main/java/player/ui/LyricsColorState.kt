/*
 * Holds one lyrics color, starting from the theme default, which callers read with getColorState
 * and replace with setColorState.
 */
package player.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.theme.AppColors

@Stable
class LyricsColorState {
    /**
     * Snapshot state, so composables reading getColorState() recompose after setColorState.
     */
    private val colorState = mutableStateOf(AppColors.defaultLyricsColor())

    fun getColorState(): Color {
        return colorState.value
    }

    /**
     * Storing a color equal to the current one triggers no recomposition, because mutableStateOf
     * compares values by equality by default.
     */
    fun setColorState(value: Color) {
        colorState.value = value
    }
}
