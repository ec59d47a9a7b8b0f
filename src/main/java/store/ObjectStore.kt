package store

/**
 * Objects one screen hands the next one in memory (lists too long for a fragment's arguments), by key: the last
 * one put under a key is what [get] answers, for as long as the app runs.
 */
object ObjectStore {

    private val objects = HashMap<String, Any?>()

    @JvmStatic
    @Synchronized
    fun put(key: String, value: Any?) {
        objects[key] = value
    }

    @JvmStatic
    @Synchronized
    fun get(key: String): Any? = objects[key]
}
