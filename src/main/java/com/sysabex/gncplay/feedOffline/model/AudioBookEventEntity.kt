package com.sysabex.gncplay.feedOffline.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AudioBookEventEntity(
        @PrimaryKey
        @ColumnInfo
        var id: Long = 0,
        @ColumnInfo
        var userId: Long = 0,
        @ColumnInfo
        var eventOriginId: String = "",
        @ColumnInfo
        var streamingUrl: String = "",
        @ColumnInfo
        var audioBookId: String = "",
        @ColumnInfo
        var chapterId: String = "",
        @ColumnInfo
        var eventOrigin: String = "",
        @ColumnInfo
        var time: String = "",
        @ColumnInfo
        var listenType: String = "",
        @ColumnInfo
        var duration: Int = -1,
        @ColumnInfo
        var isPreview: Boolean = false
)
