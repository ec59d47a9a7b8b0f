/*
 * Creates a Thread subclass whose run calls block. It applies only the options that were given,
 * then starts the thread by default and returns it.
 */
package thread.util

inline fun createThread(
        start: Boolean = true,
        daemon: Boolean = false,
        loader: ClassLoader? = null,
        name: String? = null,
        priority: Int = -1,
        crossinline block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (daemon) {
        thread.isDaemon = true
    }
    // The default of -1 keeps the inherited priority. Any positive value must fall within
    // Thread.MIN_PRIORITY..MAX_PRIORITY (1..10), or the setter throws.
    if (priority > 0) {
        thread.priority = priority
    }
    if (name != null) {
        thread.name = name
    }
    if (loader != null) {
        thread.contextClassLoader = loader
    }
    // Every option is set before starting, because isDaemon cannot be changed once the thread is
    // running.
    if (start) {
        thread.start()
    }
    return thread
}
