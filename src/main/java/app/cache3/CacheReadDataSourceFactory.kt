package app.cache3

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.AesCipherDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource

/**
 * Reads the player cache's files: the cached bytes are AES-encrypted with the cache key (CacheManager builds it
 * from the device id), so each read goes through an [AesCipherDataSource] over the file. Without a key the files
 * are read as they are.
 */
@OptIn(markerClass = [UnstableApi::class])
class CacheReadDataSourceFactory(private val cacheKey: String?) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        val file = FileDataSource()
        return cacheKey?.let { AesCipherDataSource(it.toByteArray(), file) } ?: file
    }
}
