/*
 * Media3 factory that hands out a new FileDataSource on each call and attaches the optional
 * transfer listener to each one.
 */
package app.audiobook2

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener

@UnstableApi
class FileDataSourceFactory(
    private val transferListener: TransferListener? = null
) : DataSource.Factory {

    companion object {
        /**
         * Shared factory, created lazily, with no transfer listener.
         */
        val instance: FileDataSourceFactory by lazy { FileDataSourceFactory() }
    }

    override fun createDataSource(): DataSource {
        val res = FileDataSource()
        transferListener?.let { res.addTransferListener(it) }
        return res
    }
}
