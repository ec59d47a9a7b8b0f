/*
 * Holds an episode's display and playback data on top of BaseMedia, formats its publish date
 * either as a fixed pattern or relative to now, and is passed between components as a Parcelable.
 * The Parcel constructor rebuilds an instance by reading fields in exactly the order writeToParcel
 * writes them, each after the base class has handled its own part. The BaseMedia overrides report
 * episode-specific values, with the podcast as parent and an id-based cache key.
 */
package com.sysabex.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.sysabex.model.base.BaseMedia
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EpisodeWrapper : BaseMedia {
    var imageUrl: String = ""
    var description: String = ""
    var contentType: String = ""
    var podcastName: String = ""
    var publisher: String = ""
    var episodeState: EpisodeState = EpisodeState.NotListened
    var categoryName: String = ""
    var categoryIdList: String = ""
    var publishDate: Long = 0
    var podcastId: Long = 0
    var listenedDuration: Long = 0
    var lastListeningTime: Long = 0
    var isPlaying: Boolean = false
    var isLiked: Boolean = false
    var videoPodcast: VideoPodcast? = null

    constructor() : super()

    /**
     * Builds a new day.month.year formatter in the default locale on each call, so a caller can
     * create one and pass it to getPublishDateStr for many episodes.
     */
    fun getEpisodeFormatter() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun getPublishDateStr(formatter: SimpleDateFormat): String {
        val calendar = Calendar.getInstance()
        // publishDate is read as epoch milliseconds.
        calendar.timeInMillis = publishDate
        return formatter.format(calendar.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun getPublishDateStrRelative(): String {
        val time = System.currentTimeMillis()
        // Whole days elapsed, truncated toward zero: 3.5 days ago gives 3, and a future
        // publishDate gives zero or a negative number.
        val diff = ((time - publishDate) / DateUtils.DAY_IN_MILLIS).toInt()
        // Two to six days ago shows only the abbreviated weekday name of the publish date.
        if (diff in 2..6)
            return SimpleDateFormat("EEE").format(publishDate)
        // Every other age falls back to the platform's relative span string at day resolution with
        // abbreviated months.
        var publishDateRelative = DateUtils.getRelativeTimeSpanString(publishDate, time, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH).toString()
        // Spans of 0 or 1 day keep the platform's casing; all others, including negative future
        // spans, are upper-cased.
        if (diff != 0 && diff != 1) {
            publishDateRelative = publishDateRelative.uppercase(Locale.getDefault())
        }
        return publishDateRelative
    }

    /**
     * The base constructor consumes its fields first; the reads below must mirror writeToParcel
     * one for one, e.g. publishDate sits between contentType and podcastName.
     */
    constructor(parcel: Parcel) : super(parcel) {
        imageUrl = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        contentType = parcel.readString() ?: ""
        publishDate = parcel.readLong()
        podcastName = parcel.readString() ?: ""
        podcastId = parcel.readLong()
        publisher = parcel.readString() ?: ""
        // The state travels through Java serialization, not through its integer value.
        episodeState = parcel.readSerializable() as EpisodeState
        listenedDuration = parcel.readLong()
        lastListeningTime = parcel.readLong()
        // Booleans are stored as one byte each: 1 for true, 0 for false.
        isPlaying = parcel.readByte() != 0.toByte()
        isLiked = parcel.readByte() != 0.toByte()
        categoryName = parcel.readString() ?: ""
        categoryIdList = parcel.readString() ?: ""
        // A null videoPodcast written by writeToParcel reads back as null.
        videoPodcast = parcel.readParcelable(VideoPodcast::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
        parcel.writeString(contentType)
        parcel.writeLong(publishDate)
        parcel.writeString(podcastName)
        parcel.writeLong(podcastId)
        parcel.writeString(publisher)
        parcel.writeSerializable(episodeState)
        parcel.writeLong(listenedDuration)
        parcel.writeLong(lastListeningTime)
        parcel.writeByte(if (isPlaying) 1 else 0)
        parcel.writeByte(if (isLiked) 1 else 0)
        parcel.writeString(categoryName)
        parcel.writeString(categoryIdList)
        parcel.writeParcelable(videoPodcast, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reported by ordinal, so reordering ShuffleType changes this value.
     */
    override fun getShuffleType(): Int = ShuffleType.NoShuffleAndAds.ordinal

    override fun getImagePath(): String = imageUrl

    override fun getSecondaryText(): String = ""

    override fun getRelatedId(): String = ""

    override fun getMediaType(): Long = 5L

    override fun getParentId(): String = podcastId.toString()

    /**
     * The key is the id prefixed with "episode", e.g. id 42 gives "episode42".
     */
    override fun getUniqueCacheId() = "episode$id"

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EpisodeWrapper> {
        override fun createFromParcel(parcel: Parcel): EpisodeWrapper {
            return EpisodeWrapper(parcel)
        }

        override fun newArray(size: Int): Array<EpisodeWrapper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True whenever a VideoPodcast object is attached.
     */
    val isVideoPodcastAvailable: Boolean
        get() = videoPodcast != null
}
