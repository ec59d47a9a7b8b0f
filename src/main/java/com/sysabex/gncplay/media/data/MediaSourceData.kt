/*
 * Describes where a media item was picked from, with every field defaulted so callers set only
 * those they know; FizyVideo carries one.
 */
package com.sysabex.gncplay.media.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaSourceData(
        val sourceCode : Int = -1,
        val sourceId : String = "",
        val sourceName : String = "",
        val container : String = "",
        val parentId : String = "",
        val moodName : String = "",
        val searchKey : String = "",
        val lyricMatch : Boolean = false,
        val listTypeString : String = "",
        val clusterType : String = ""

) : Parcelable, Serializable{
    companion object {
        /**
         * Equals what MediaSourceData() builds with all defaults; being private, only this class
         * can use it.
         */
        private val NONE = MediaSourceData(-1, "", "", "", "", "", "", false, "", "")
    }
}
