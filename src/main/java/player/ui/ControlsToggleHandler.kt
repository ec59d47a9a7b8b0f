/*
 * Flips a shared Compose boolean on each tap, ignoring where the tap lands, so repeated taps
 * alternate it.
 */
package player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Toggles the controls visibility on tap.
 */
internal class ControlsToggleHandler(
    private val controlsVisible: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        controlsVisible.value = !controlsVisible.value
    }
}
