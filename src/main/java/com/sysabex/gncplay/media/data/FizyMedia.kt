/*
 * Holds the fields that every playable item shares and gives them a Parcel layout: id, name, the
 * kind as its enum name, stream and image URLs, the MediaSourceData, then two ints. The kind is
 * the only field not marked @Transient. Java serialization of the base class therefore keeps just
 * the kind, while the subclasses carry the rest in their own non-transient copies.
 */
package com.sysabex.gncplay.media.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

open class FizyMedia(
    @Transient private val mediaId: String,
    @Transient private val mediaName: String,
    private val mediaType: MediaTypes.MediaKindType,
    @Transient private val streamingUrl: String,
    @Transient private val imageUrl: String,
    @Transient private val mediaSourceData: MediaSourceData,
    @Transient private val streamCode: Int,
    @Transient private val shuffleType: Int,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(mediaName)
        // The kind is stored by name, so Song travels as the string "Song". valueOf in
        // MediaCreator turns it back and throws IllegalArgumentException if no constant has that
        // name.
        parcel.writeString(mediaType.name)
        parcel.writeString(streamingUrl)
        parcel.writeString(imageUrl)
        mediaSourceData.writeToParcel(parcel, flags)
        parcel.writeInt(streamCode)
        parcel.writeInt(shuffleType)
    }


    class MediaCreator: Parcelable.Creator<FizyMedia> {

        override fun createFromParcel(source: Parcel): FizyMedia {
            return FizyMedia(
                source.readString()!!,
                source.readString()!!,
                MediaTypes.MediaKindType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()!!,
                parcelableCreator<MediaSourceData>().createFromParcel(source),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<out FizyMedia?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FizyMedia> = MediaCreator()
    }
}
