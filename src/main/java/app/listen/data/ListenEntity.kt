/*
 * Defines the Room row for the listen table, one per record of a user's podcast episode, with the
 * last playback second and last listening date; ListenedEpisodeDao inserts, fetches and deletes
 * these rows.
 */
package app.listen.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Listened Episode entity.
 */
@Entity(tableName = "listen")
data class ListenEntity(
    @PrimaryKey
    @ColumnInfo
    var id: Long = 0,

    @ColumnInfo
    var userId: Long = 0,

    @ColumnInfo
    var podcastId: Long = 0,

    @ColumnInfo
    var episodeId: Long = 0,

    @ColumnInfo
    var lastListeningSecond: Int = 0,

    @ColumnInfo
    var lastListeningDate: Long = 0
) {
    /**
     * Prints every column in declaration order, for logging.
     */
    override fun toString(): String =
        "PodcastEpisodeListenEntity(id=$id, userId=$userId, podcastId=$podcastId, episodeId=$episodeId, " +
            "lastListeningSecond=$lastListeningSecond, lastListeningDate=$lastListeningDate)"
}
