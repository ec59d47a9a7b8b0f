package threadlocal

/**
 * Holds one [ThreadLocal] per slot.
 */
object ThreadLocalPool {

    const val DEFAULT_INDEX = 0
    private const val SLOT_COUNT = 4
    /**
     * Each slot keeps a separate value per thread; indices run 0 to 3.
     */
    private val slots: Array<ThreadLocal<Any?>> = Array(SLOT_COUNT) { ThreadLocal() }
}
