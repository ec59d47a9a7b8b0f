package app.cache3

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.AesCipherDataSink
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink

/**
 * Writes what the player streams into its cache in fragments of [fragmentSize] bytes, AES-encrypted with the
 * cache key (the same key [CacheReadDataSourceFactory] decrypts with). The encryption goes through a scratch
 * buffer, so the bytes handed on to the player stay plain.
 */
@OptIn(markerClass = [UnstableApi::class])
class CacheWriteDataSinkFactory(
    private val cache: Cache?,
    private val fragmentSize: Long,
    private val cacheKey: String?
) : DataSink.Factory {
    override fun createDataSink(): DataSink {
        val sink = CacheDataSink(cache!!, fragmentSize)
        return cacheKey?.let { AesCipherDataSink(it.toByteArray(), sink, ByteArray(SCRATCH_SIZE)) } ?: sink
    }

    private companion object {
        const val SCRATCH_SIZE = 16 * 1024
    }
}
