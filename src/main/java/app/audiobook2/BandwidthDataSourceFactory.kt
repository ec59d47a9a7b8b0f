package app.audiobook2

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * HTTP sources (the player's OkHttp client) whose transfers feed the bandwidth meter, for
 * progressive MP4 items.
 */
@UnstableApi
class BandwidthDataSourceFactory(private val bandwidthMeter: DefaultBandwidthMeter?) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        val source = FizyMediaPlayer.httpDataSourceFactory().createDataSource()
        bandwidthMeter?.transferListener?.let { source.addTransferListener(it) }
        return source
    }
}
