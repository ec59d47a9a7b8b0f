// Stand-in: a small stand-in for the Capturable library (dev.shreyaspatil:capturable, not served here), with only the members
// the app calls (the timeline story screens of app/timeline2); it does the real work: draws the marked composable into a bitmap.
package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The part of the Capturable library that the timeline screens
 * use: a controller whose [captureAsync] returns, as a bitmap, what the composable marked with `Modifier.capturable(it)`
 * last drew. The marked content is recorded into [graphicsLayer] on every draw (see `capturable`).
 */
class CaptureController internal constructor(
    internal val graphicsLayer: GraphicsLayer,
    private val scope: CoroutineScope,
) {
    /** Captures the marked content as it was last drawn; the result fails if nothing was drawn yet. */
    fun captureAsync(): Deferred<ImageBitmap> = scope.async { graphicsLayer.toImageBitmap() }
}

/** A [CaptureController] that lives as long as the calling composition. */
@Composable
fun rememberCaptureController(): CaptureController {
    val layer = rememberGraphicsLayer()
    val scope = rememberCoroutineScope()
    return remember(layer, scope) { CaptureController(layer, scope) }
}
