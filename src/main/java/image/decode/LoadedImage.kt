/*
 * Turns a decoder and a view transform into a bitmap to draw. One effect decodes the whole image
 * fitted to the preview. Once that exists, a second effect decodes the visible region for
 * imgToView after a 500 ms pause, reusing an earlier result whose params cover it. The return
 * prefers the region preview and falls back to the fitted image.
 */
package image.decode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import app.gesture.fitInside
import app.gesture.setRectToRect
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

@Composable
fun rememberLoadedImage(
  src: ImageDecoder,
  previewSize: IntSize,
  imgToView: Matrix,
): DecodeResult? {
  var image by remember { mutableStateOf<DecodeResult?>(null) }
  var preview by remember { mutableStateOf<DecodeResult?>(null) }
  // Fit
  LaunchedEffect(src, previewSize) {
    val m = Matrix()
    val imageBounds = src.imageSize.toSize().toRect()
    m.values.setRectToRect(
      imageBounds,
      imageBounds.fitInside(previewSize.toSize().toRect()),
    )

    val fitParams =
      decodeParams(
        previewSize = previewSize,
        imageSize = src.imageSize,
        imgToView = m,
      )
    if (fitParams != null) image = src.decode(fitParams)
  }

  // Render preview of the visible region for the current transform
  LaunchedEffect(src, previewSize, imgToView, image == null) {
    if (image == null) return@LaunchedEffect
    if (preview == null) {
      yield()
    }

    val currentParams =
      decodeParams(
        previewSize = previewSize,
        imageSize = src.imageSize,
        imgToView = imgToView,
      ) ?: return@LaunchedEffect
    if (preview?.params?.let { it.isSameDecodeParams(currentParams) } == true) return@LaunchedEffect
    if (
      image?.params
        ?.let { it.isSameDecodeParams(currentParams) } == true
    ) {
      preview = image
      return@LaunchedEffect
    }
    // Clearing preview makes the caller see the fitted image while waiting. A key change cancels
    // this effect, so if the transform changes within 500 ms, the stale region is never decoded.
    preview = null
    // Debounce before decoding the new region
    delay(500)
    preview = src.decode(currentParams)
  }
  return preview ?: image
}
