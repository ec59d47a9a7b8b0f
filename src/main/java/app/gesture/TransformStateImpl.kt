/*
 * Keeps the transform matrix in Compose snapshot state, so readers update when it changes; the
 * inverse and scale are derived states recomputed from it. zoomAt, fitRectInside and animateTo
 * each copy the current matrix, multiply a new step onto the copy and write it back whole. offset
 * holds the last zoom centroid and acts as the reference for the next zoomAt.
 */
package app.gesture

import androidx.compose.animation.core.animate
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import kotlin.math.min

/**
 * 描述: transform state implementation
 */
class TransformStateImpl : TransformState {
  private var offset: Offset = Offset.Zero
  private val matrixState = mutableStateOf(Matrix(), structuralEqualityPolicy())
  private val inverseMatrixState = derivedStateOf {
    val result = Matrix()
    // Inverts a copy, so the live matrix array is never changed by invert.
    result.setFrom(Matrix(matrix))
    result.invert()
    result
  }
  /**
   * The getter returns the array held in state. Only assigning a new array notifies readers, so
   * callers copy before changing values.
   */
  override var matrix: FloatArray
    get() = matrixState.value.values
    set(value) {
      matrixState.value = Matrix(value)
    }
  override val scale: Float get() = scaleState.value
  private val scaleState = derivedStateOf {
    // Reads the x scale entry of the matrix.
    matrix[0]
  }
  override val inverseMatrix: FloatArray
    get() = inverseMatrixState.value.values
  override fun zoomAt(centroid: Offset, zoom: Float) {
    val matrix = Matrix()
    
    // The first translation applies the centroid's movement since the last call, which pans the
    // view; the next three calls scale about the centroid.
    matrix.translate(centroid.x - offset.x, centroid.y - offset.y)
    matrix.translate(centroid.x, centroid.y)
    matrix.scale(zoom, zoom)
    matrix.translate(-centroid.x, -centroid.y)
    
    val updated = this.matrix.copy()
    Matrix(updated).timesAssign(matrix)
    
    this.matrix = updated
    // Stored so the next call measures its pan from this centroid.
    this.offset = centroid
  }
  override fun fitRectInside(inner: Rect, outer: Rect) {
    val target = computeFitRect(inner, outer) ?: return
    val updated = matrix.copy()
    val m = Matrix().values
    // Maps inner onto its fitted target, and the result is multiplied onto the current matrix.
    m.setRectToRect(inner, target)
    Matrix(updated).timesAssign(Matrix(m))
    matrix = updated
  }
  override suspend fun animateTo(inner: Rect, outer: Rect) {
    val target = computeFitRect(inner, outer) ?: return
    val m = Matrix().values
    // Taken once, so each frame rebuilds from the same base instead of compounding the steps.
    val current = matrix.copy()
    animate(0f, 1f) { value, _ ->
      val updated = matrix.copy()
      Matrix(updated).setFrom(Matrix(current))
      // At value 0 this step is the identity; at 1 it maps inner fully onto target.
      m.setRectToRect(inner, inner.interpolateRect(target, value))
      Matrix(updated).timesAssign(Matrix(m))
      this.matrix = updated
    }
  }
  private fun computeFitRect(inner: Rect, outer: Rect): Rect? {
    // Scales inner uniformly to fit outer and centers it there.
    val ratio = min(outer.width / inner.width, outer.height / inner.height)
    val target = Rect(Offset.Zero, inner.size * ratio)
      .relativeTo(outer)
    return target
  }
  override fun setOffset(offset: Offset) {
    // Sets the point from which the next zoomAt measures its pan.
    this.offset = offset
  }
}
