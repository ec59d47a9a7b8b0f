/*
 * The image region and sample size requested from a decoder.
 */
package image.decode

import androidx.compose.ui.unit.IntRect

data class DecodeParams(
  val sampleSize: Int,
  val subset: IntRect,
)
