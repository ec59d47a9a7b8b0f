package crop.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

internal
/**
 * Also decorative: with no contentDescription, screen readers do not announce this icon.
 */
val ImageCropperLambda6: @Composable () -> Unit =
    {
        Icon(
            imageVector = L.c_2.a(K.a_2.a.a()),
            contentDescription = null
        )
    }
