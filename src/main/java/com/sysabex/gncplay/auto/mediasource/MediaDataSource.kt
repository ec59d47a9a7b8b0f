package com.sysabex.gncplay.auto.mediasource

import android.os.Parcelable
import com.sysabex.model.base.FizyMediaSource
import kotlinx.parcelize.Parcelize

/**
 * Where played media comes from: the list name reported with each play (sourceString) and the
 * media source that goes into the queue items (list id, list type, container, action). Parcelable:
 * the more-options sheet carries it in its arguments (MoreOptionsData).
 */
@Parcelize
data class MediaDataSource(val sourceString: String, val mediaSource: FizyMediaSource) : Parcelable {

    val fizyMediaSource: FizyMediaSource
        get() = mediaSource

    /** The id of the list the media is played from, "" when the source has none. */
    val mediaSourceId: String
        get() = mediaSource.listId.orEmpty()

    companion object {
        /** No source yet: callers build theirs on first use and compare against this. */
        @JvmStatic
        val none = MediaDataSource("", FizyMediaSource.NONE)

        @JvmStatic
        fun empty(): MediaDataSource = none
    }
}
