/*
 * Describes a song: FizyMedia receives the shared fields with the Song kind, and the song adds
 * artist, album, related-media, provider and free-effect details. writeToParcel and
 * SongCreator.createFromParcel pair up over sixteen values in one fixed order. As a data class,
 * its equality and hash cover all sixteen constructor properties.
 */
package com.sysabex.gncplay.media.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FizySong(
    val mediaId: String,
    val mediaName: String,
    val streamingUrl: String,
    val imageUrl: String,
    val mediaSourceData: MediaSourceData,
    val streamCode: Int,
    val shuffleType: Int,
    val artistName: String,
    val relatedMediaId: String,
    val noFreeEffect: Boolean,
    val artistId: String,
    val albumId: String,
    val albumName: String,
    val mainArtistName: String,
    val featuredArtistName: String,
    val provider: String
) : FizyMedia(mediaId, mediaName, MediaTypes.MediaKindType.Song, streamingUrl, imageUrl, mediaSourceData, streamCode, shuffleType),
    Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(mediaName)
        parcel.writeString(streamingUrl)
        parcel.writeString(imageUrl)
        mediaSourceData.writeToParcel(parcel, flags)
        parcel.writeInt(streamCode)
        parcel.writeInt(shuffleType)
        parcel.writeString(artistName)
        parcel.writeString(relatedMediaId)
        // The flag goes out as an int, with true as 1 and false as 0. createFromParcel maps it
        // back with != 0, so any non-zero int read there, such as 2, counts as true.
        parcel.writeInt(if (noFreeEffect) 1 else 0)
        parcel.writeString(artistId)
        parcel.writeString(albumId)
        parcel.writeString(albumName)
        parcel.writeString(mainArtistName)
        parcel.writeString(featuredArtistName)
        parcel.writeString(provider)
    }

    class SongCreator: Parcelable.Creator<FizySong> {
        override fun createFromParcel(source: Parcel): FizySong {
            // Reads follow writeToParcel slot for slot. Swapping two neighbouring String reads
            // would not fail, but would silently put, for example, the album name into the artist
            // id.
            return FizySong(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                parcelableCreator<MediaSourceData>().createFromParcel(source),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out FizySong?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FizySong> = SongCreator()
    }
}
