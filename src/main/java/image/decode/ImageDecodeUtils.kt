/*
 * Works out which image region and sample size to decode for a view transform. decodeParams
 * inverts the image-to-view matrix and maps the preview rectangle into image space twice. The
 * snapOuterToGrid(128) pass gives the subset and the unsnapped pass gives the sample size, and
 * each is clipped to the image bounds.
 */
package image.decode

import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toIntRect
import androidx.compose.ui.unit.toSize
import app.gesture.containsRect
import app.gesture.copy
import app.gesture.snapOuterToGrid
import app.gesture.toIntRect
import kotlin.math.log2

fun calculateSampleSize(regionSize: IntSize, previewSize: IntSize): Int {
  val areaRatio =
    (regionSize.width.toDouble() * regionSize.height / (previewSize.width.toDouble() * previewSize.height)).toFloat()
  // An area ratio of 4000x3000 over 1000x750 is 16, and log2 gives 4; a region smaller than the
  // preview gives a negative log, which is raised to 1.
  return log2(areaRatio).coerceIn(1f, 32f).toInt()
}

/**
 * True when other's region lies inside this one at the same sample size.
 */
fun DecodeParams.isSameDecodeParams(other: DecodeParams): Boolean = sampleSize == other.sampleSize && subset.containsRect(other.subset)

fun decodeParams(
  previewSize: IntSize,
  imageSize: IntSize,
  imgToView: Matrix,
): DecodeParams? {
  if (previewSize.width <= 0 || previewSize.height <= 0) return null

  val bounds = imageSize.toIntRect()
  val tMat = Matrix(imgToView.values.copy())
  tMat.invert()

  // Subset snapped to the decode grid
  val imageSubsetToValidate =
    computeSubsetRegion(
      previewSize,
      tMat,
      bounds,
      true,
    )
  if (imageSubsetToValidate.isEmpty) return null

  // Unsnapped region determines the sample size
  val visibleRegion =
    computeSubsetRegion(
      previewSize,
      tMat,
      bounds,
      false,
    )
  val sampleSize = calculateSampleSize(visibleRegion.size, previewSize)
  return DecodeParams(sampleSize, imageSubsetToValidate)
}

private fun computeSubsetRegion(
  previewSize: IntSize,
  tMat: Matrix,
  imageBounds: IntRect,
  snapToGrid: Boolean,
): IntRect {
  val region = tMat.map(previewSize.toSize().toRect())
  return (if (snapToGrid) region.snapOuterToGrid(128) else region).toIntRect().intersect(imageBounds)
}
