/*
 * Holds a BoxScope extension composable that hands its receiver and the given state to
 * ImageCropperBoxContent.
 */
package crop.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import qd.ImageCropperState

internal
val ImageCropperLambda2: @Composable BoxScope.(ImageCropperState) -> Unit =
    { state: ImageCropperState ->
        ImageCropperBoxContent(this, state)
    }
