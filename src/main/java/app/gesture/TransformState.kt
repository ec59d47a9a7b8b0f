/*
 * Contract for a pan/zoom transform stored as a 16-float matrix with its inverse, plus operations
 * to zoom, or to fit or animate one rectangle inside another.
 */
package app.gesture

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * 描述: 平移、缩放相关运算状态
 */
@Stable
interface TransformState {
  val matrix: FloatArray
  val inverseMatrix: FloatArray
  val scale: Float
  
  fun zoomAt(centroid: Offset, zoom: Float)
  
  fun fitRectInside(inner: Rect, outer: Rect)
  
  suspend fun animateTo(inner: Rect, outer: Rect)
  
  fun setOffset(offset: Offset)
}
