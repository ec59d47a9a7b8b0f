package crop.ui

import androidx.compose.runtime.Composable
import qd.ImageCropperState

internal
/**
 * Forwards the state to the cropper dialog and adds nothing else.
 */
val ImageCropperLambda1: @Composable (ImageCropperState) -> Unit =
    { state: ImageCropperState ->
        ImageCropperDialog(state)
    }
