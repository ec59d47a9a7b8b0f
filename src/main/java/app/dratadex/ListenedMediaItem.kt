package app.dratadex

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ListenedMediaItem constructor(
    @ColumnInfo
    @PrimaryKey
    val mediaId: String,
    @ColumnInfo
    val mediaType: Int,
    @ColumnInfo
    val mediaParentId: String?,
    @ColumnInfo
    var listenDuration: Long,
    @ColumnInfo
    var totalDuration: Long,
    @ColumnInfo
    var listenCompleted: Int,
    @ColumnInfo
    var totalDurationWhenCompletion: Long?,
    @ColumnInfo
    var lastListenTime: Long?
) {
    companion object {}

    /**
     * A completed item counts as 0 unless the position differs from both completion and total
     * durations. E.g. total 600, completed at 600: listenDuration 600 gives 0, 120 gives 120.
     */
    fun getListenProgress() = if (isCompleted()) {
        // Check if user listened after completion
        if (totalDurationWhenCompletion != listenDuration && totalDuration != listenDuration) {
            // If listened, then list this media with its listenDuration
            listenDuration
        } else {
            // Otherwise list this media as if it had never been listened
            0L
        }
    } else {
        listenDuration
    }

    /**
     * Only 0 means listening and 1 completed; other values are neither.
     */
    fun isListening() = this.listenCompleted == 0

    fun isCompleted() = this.listenCompleted == 1

    /**
     * A missing lastListenTime reads as 0.
     */
    fun getLastListenTimeMillis() = lastListenTime ?: 0L

}
