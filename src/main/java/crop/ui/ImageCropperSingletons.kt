/*
 * Collects the six crop UI composables in one object; each property refers to the existing
 * top-level value rather than building a new lambda.
 */
package crop.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import qd.ImageCropperState

internal object ImageCropperSingletons {
    val lambda1: @Composable (ImageCropperState) -> Unit =
        ImageCropperLambda1

    /**
     * Needs a BoxScope receiver, so it can only be called inside Box content.
     */
    val lambda2: @Composable BoxScope.(ImageCropperState) -> Unit =
        ImageCropperLambda2

    val lambda3: @Composable () -> Unit =
        ImageCropperLambda3

    val lambda4: @Composable () -> Unit =
        ImageCropperLambda4

    val lambda5: @Composable () -> Unit =
        ImageCropperLambda5

    val lambda6: @Composable () -> Unit =
        ImageCropperLambda6
}
