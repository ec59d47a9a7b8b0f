package app.gesture

/**
 * Implementers supply the detector, the options and the listener that receives events.
 */
interface GestureSource {
    val detector: PathSink

    val options: TransformListener

    /**
     * Destinations of detected events.
     */
    val listener: GestureListener
}
