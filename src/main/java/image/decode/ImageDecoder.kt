/*
 * Image source that exposes its full size and decodes requested regions, with a nullable result.
 */
package image.decode

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntSize

@Stable
interface ImageDecoder {
  val imageSize: IntSize
  suspend fun decode(params: DecodeParams): DecodeResult?
}
