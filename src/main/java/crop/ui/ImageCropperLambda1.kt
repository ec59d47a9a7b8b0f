/*
 * Holds a composable lambda that shows ImageCropperDialog for whichever CropState it receives.
 */
package crop.ui

import androidx.compose.runtime.Composable
import com.mr0xf00.easycrop.CropState
import com.mr0xf00.easycrop.ui.ImageCropperDialog

internal
val ImageCropperLambda1: @Composable (CropState) -> Unit =
    { state: CropState ->
        ImageCropperDialog(state)
    }
