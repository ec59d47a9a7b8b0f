/*
 * Holds an x and y offset as Compose state, so readers of getX or getY recompose after setX or
 * setY.
 */
package app.timeline

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

@Stable
class TimelineOffsetState {

    private var y by mutableStateOf(0.dp)
    private var x by mutableStateOf(0.dp)

    /**
     * Unwraps the stored Dp back to its raw Float.
     */
    fun getX() = x.value
    fun getY() = y.value

    fun setX(value: Float) {
        x = value.dp
    }

    fun setY(value: Float) {
        y = value.dp
    }

}
