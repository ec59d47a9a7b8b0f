/*
 * Holds one boolean flag as Compose state, initially false, that composables can read, set, flip
 * or clear.
 */
package player.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class ToggleState() {

    private val state = mutableStateOf(false)

    fun isEnabled(): Boolean {
        return state.value
    }

    fun setEnabled(enabled: Boolean) {
        this.state.value = enabled
    }

    fun toggle() {
        this.setEnabled(!this.isEnabled())
    }

    /**
     * Puts the flag back to its initial false value.
     */
    fun reset() {
        this.setEnabled(false)
    }
}
