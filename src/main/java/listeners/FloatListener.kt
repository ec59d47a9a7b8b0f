package listeners

/**
 * Listener for floating-point value updates.
 */
interface FloatListener {
    /**
     * Not a fun interface, so Kotlin callers need an object expression, not a lambda.
     */
    fun onProgress(progress: Float)
}
