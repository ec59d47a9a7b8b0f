/*
 * Shares one empty stack trace array, exposed to Java as a static field.
 */
package tracing

class EmptyTrace {
    companion object{
        @JvmField
        val EMPTY_TRACE = arrayOf<StackTraceElement>()
    }
}
