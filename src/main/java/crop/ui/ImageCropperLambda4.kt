/*
 * Holds a composable that draws the Material filled back-arrow icon; its null contentDescription
 * gives accessibility services no label.
 */
package crop.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal
val ImageCropperLambda4: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null
        )
    }
