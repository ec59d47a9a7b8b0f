/*
 * Treats a 16-float array as a Compose Matrix in place: Matrix(array) wraps the array, so reset,
 * invert and timesAssign change it directly. Helpers that return a result copy first and leave
 * their inputs unchanged.
 */
package app.gesture

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix

private val identityMatrix = Matrix().values
/**
 * Every read returns the same array instance.
 */
val identity: FloatArray
  get() = identityMatrix
fun FloatArray.copy(): FloatArray {
  return Matrix(clone()).values
}

fun FloatArray.setScaleTranslate(
  scaleX: Float,
  scaleY: Float,
  transX: Float,
  transY: Float,
) {
  
  // Wrapping this array makes reset write identity values into this array.
  Matrix(this).reset()
  
  // Indices 0 and 5 hold the x and y scale; 12 and 13 hold the x and y translation.
  this[0] = scaleX
  this[12] = transX
  
  this[5] = scaleY
  this[13] = transY
}

fun FloatArray.setRectToRect(src: Rect, dst: Rect) {
  // Maps src onto dst: src from 10 to 30 and dst from 0 to 40 give scale 2 and translation -20. A
  // zero src width or height gives an infinite or NaN scale.
  val scaleX = dst.width / src.width
  val transX = dst.left - src.left * scaleX
  val scaleY = dst.height / src.height
  val transY = dst.top - src.top * scaleY
  setScaleTranslate(scaleX, scaleY, transX, transY)
}

fun FloatArray.inverted(): FloatArray {
  val copy = copy()
  Matrix(copy).invert()
  return copy
}

operator fun FloatArray.times(other: FloatArray): FloatArray {
  val copy = copy()
  Matrix(copy).timesAssign(Matrix(other))
  return copy
}
