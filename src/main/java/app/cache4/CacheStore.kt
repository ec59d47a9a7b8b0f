package app.cache4

import java.lang.reflect.Type

/**
 * Storage that saves and loads values by key.
 */
interface CacheStore {

    /**
     * Saves the given value under the given key.
     * @param key the key to store the value under.
     * @param value the value to be stored.
     */
    suspend fun <T> save(key: String, value: T)

    /**
     * @param key the key the value was stored under.
     * @param type the type to load the value as.
     */
    suspend fun <T> load(key: String, type: Type): T?
}
