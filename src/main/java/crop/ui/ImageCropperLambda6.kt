/*
 * Holds a composable that draws the Material filled Done icon; its null contentDescription gives
 * accessibility services no spoken label.
 */
package crop.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable

internal
val ImageCropperLambda6: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Default.Done,
            contentDescription = null
        )
    }
