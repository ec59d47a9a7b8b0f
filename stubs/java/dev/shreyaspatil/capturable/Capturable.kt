// Stand-in: a small stand-in for the Capturable library (dev.shreyaspatil:capturable, not served here), with only the members
// the app calls (the timeline story screens of app/timeline2); it does the real work: draws the marked composable into a bitmap.
package dev.shreyaspatil.capturable

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.layer.drawLayer
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Marks the content that [controller] captures: the content is drawn through the controller's graphics layer, so
 * `controller.captureAsync()` can turn its last drawing into a bitmap (the library's modifier, see CaptureController).
 */
fun Modifier.capturable(controller: CaptureController): Modifier = this.drawWithContent {
    controller.graphicsLayer.record { this@drawWithContent.drawContent() }
    drawLayer(controller.graphicsLayer)
}
