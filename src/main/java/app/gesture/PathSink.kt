package app.gesture

/**
 * 描述: 路径槽
 */
interface PathSink {
  /**
   * move to
   */
  fun moveTo(x: Float, y: Float, pressure: Int) {}
  /**
   * line to
   */
  fun lineTo(x: Float, y: Float, pressure: Int) {}
}
