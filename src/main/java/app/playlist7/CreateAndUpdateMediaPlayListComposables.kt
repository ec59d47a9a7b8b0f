/*
 * Holds one reusable composable lambda that draws a MoreOptionSmallIcon.
 */
package app.playlist7

import androidx.compose.runtime.Composable
import app.moreoptions.ui.MoreOptionSmallIcon

object CreateAndUpdateMediaPlayListComposables {

    val lambda: @Composable () -> Unit = {
        MoreOptionSmallIcon()
    }
}
