/*
 * A decoded bitmap together with the params that produced it.
 */
package image.decode

import androidx.compose.ui.graphics.ImageBitmap

data class DecodeResult(
  val params: DecodeParams,
  val bmp: ImageBitmap,
)
