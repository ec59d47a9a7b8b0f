package app.cache.keys

import loader.LoaderContext

/**
 * Computes a cache key for a data type [T].
 */
interface CacheKeyFactory<T : kotlin.Any> {

    /**
     * Return a string representing the data object of type [T], or null.
     */
    fun cacheKey(data: T, loaderContext: LoaderContext): kotlin.String?
}
