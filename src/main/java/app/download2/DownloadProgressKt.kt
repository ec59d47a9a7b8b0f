/*
 * Turns a Download into an int progress: 100 when completed, -1 while removing, otherwise the
 * truncated percent (42.9 becomes 42), with an unknown -1 percent reported as 0.
 */
package app.download2

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download

@OptIn(UnstableApi::class)
internal fun Download.getDownloadProgressPercent(): Int {
    return when (state) {
        Download.STATE_COMPLETED -> 100
        Download.STATE_REMOVING -> -1
        else -> percentDownloaded.toInt().takeIf { it != -1 } ?: 0
    }
}
