/*
 * Each call creates a new Compose MutableState that starts at false, so it can serve as a state
 * factory.
 */
package invitefriend

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
