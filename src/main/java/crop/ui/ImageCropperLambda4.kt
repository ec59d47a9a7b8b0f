package crop.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

internal
/**
 * A null contentDescription marks this vector icon decorative, so accessibility services skip it.
 */
val ImageCropperLambda4: @Composable () -> Unit =
    {
        Icon(
            imageVector = L.a_2.a(K.a_2.a.a()),
            contentDescription = null
        )
    }
