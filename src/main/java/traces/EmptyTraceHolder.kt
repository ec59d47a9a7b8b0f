/*
 * Shares one empty stack trace array, exposed to Java as a static field.
 */
package traces

class EmptyTraceHolder {

    companion object{
        @JvmField
        val EMPTY_TRACE = arrayOf<StackTraceElement>()
    }
}
