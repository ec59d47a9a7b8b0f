/*
 * Guards one value with the holder's own monitor, so reads, writes and let callbacks on different
 * threads never interleave.
 */
package app.screen

/**
 * Thread safe holder of value
 */
internal class SynchronizedHolder<T>(private var value: T) {
    @Synchronized
    fun getValue(): T {
        return this.value
    }

    fun <R> let(f: (T) -> R): R {
        return synchronized(this) { f(value) }
    }

    @Synchronized
    fun setValue(value: T) {
        this.value = value
    }
}
