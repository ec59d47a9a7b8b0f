/*
 * Describes a podcast episode as playable media. It passes the shared fields to FizyMedia with the
 * Episode kind and adds podcast, publisher and category details. writeToParcel and
 * EpisodeCreator.createFromParcel form a pair that writes and reads the same thirteen values in
 * the same order, with MediaSourceData in the middle handling its own bytes. Unlike the base
 * layout, the episode layout has no kind string, so it can only be read back through this class's
 * CREATOR.
 */
package com.sysabex.gncplay.media.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FizyEpisode(
    val mediaId: String,
    val mediaName: String,
    val streamingUrl: String,
    val imageUrl: String,
    val mediaSourceData: MediaSourceData,
    val streamCode: Int,
    val shuffleType: Int,
    val podcastId: Long,
    val podcastName: String,
    val episodeDescription: String,
    val publisher: String,
    val categoryIdList: String,
    val categoryName: String
) : FizyMedia(mediaId, mediaName, MediaTypes.MediaKindType.Episode, streamingUrl, imageUrl, mediaSourceData, streamCode, shuffleType), Parcelable, Serializable {


    /**
     * This replaces the base layout entirely. Any write that is added, removed or reordered needs
     * the same change in createFromParcel, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(mediaName)
        parcel.writeString(streamingUrl)
        parcel.writeString(imageUrl)
        mediaSourceData.writeToParcel(parcel, flags)
        parcel.writeInt(streamCode)
        parcel.writeInt(shuffleType)
        parcel.writeLong(podcastId)
        parcel.writeString(podcastName)
        parcel.writeString(episodeDescription)
        parcel.writeString(publisher)
        parcel.writeString(categoryIdList)
        parcel.writeString(categoryName)
    }

    class EpisodeCreator: Parcelable.Creator<FizyEpisode> {
        override fun createFromParcel(source: Parcel): FizyEpisode {
            // Each non-null assertion throws if a string slot holds null. writeToParcel never
            // writes null, because every field is a non-null String.
            return FizyEpisode(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                parcelableCreator<MediaSourceData>().createFromParcel(source),
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out FizyEpisode?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FizyEpisode> = EpisodeCreator()
    }
}
