package app.gesture

/**
 * Every callback has an empty default, so implementers override only the events they need.
 */
interface GestureListener {

    /**
     * Called with the position of a dragging gesture.
     */
    fun onDrag(x: Float, y: Float) {}

    /**
     * Called for a zoom gesture with two points and the pointer count [p].
     */
    fun onZoom(x1: Float, y1: Float, x2: Float, y2: Float, p: Int) {}

    /**
     * Called when a gesture is ended.
     */
    fun onEnd() {}
}
