/*
 * Builds a cache key from a file's path, with its last-modified time appended when enabled so that
 * edits change the key.
 */
package app.cache.keys

import loader.LoaderContext
import java.io.File

class FileKeyFactory(
    private val includeLastModified: kotlin.Boolean
) : CacheKeyFactory<File> {

    override fun cacheKey(data: File, loaderContext: LoaderContext): kotlin.String {
        return if (includeLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
