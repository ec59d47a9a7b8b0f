/*
 * Gesture callbacks for pan, zoom about a center, and gesture end; all default to no-ops.
 */
package app.gesture

/**
 * 描述: 变换监听器
 */
interface TransformListener {
  fun onPan(deltaX: Float, deltaY: Float) {}
  
  fun onZoom(
    scaleFactor: Float,
    centerX: Float,
    centerY: Float,
  ) {}
  
  fun onGestureEnd() {}
}
