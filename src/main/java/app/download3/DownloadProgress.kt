/*
 * Immutable snapshot of one media item's download, where progress -1 marks not started and 100
 * marks completed; the derived values turn progress into a non-negative sweep angle and
 * percentage.
 */
package app.download3

import kotlin.math.max

internal data class DownloadProgress(
    val mediaId: String? = "",
    val progress: Int = -1,
    val status: DownloadStatus = DownloadStatus.NotStarted,
) {

    // Progress as a sweep angle in degrees, never negative.
    val sweepAngle: Float get() = max(0f, progress * 360f / 100f)
    /**
     * Clamps the -1 not-started marker to 0, so a drawn bar never gets a negative value.
     */
    val clampedProgress: Float get() = max(0f, progress.toFloat())

    companion object DownloadProgressFactory {

        fun completed(mediaId: String?) = DownloadProgress(mediaId, 100, DownloadStatus.Completed)

        fun idle(mediaId: String?) = DownloadProgress(mediaId, -1, DownloadStatus.NotStarted)
    }
}
