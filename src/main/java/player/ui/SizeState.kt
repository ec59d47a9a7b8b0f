/*
 * Keeps one dp size, initially 0, in Compose state so readers recompose when setSize changes it.
 */
package player.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp

@Stable
class SizeState {

    private val size = mutableStateOf(0.dp)

    fun getSize(): Float {
        return size.value.value
    }

    fun setSize(size: Float) {
        this.size.value = size.dp
    }
}
