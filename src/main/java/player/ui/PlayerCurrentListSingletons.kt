/*
 * Keeps one shared RowScope composable lambda whose only content is a DismissBackground call.
 */
package player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object PlayerCurrentListSingletons {
    val playerCurrentListLambda: @Composable RowScope.() -> Unit = {
        DismissBackground()
    }
}
