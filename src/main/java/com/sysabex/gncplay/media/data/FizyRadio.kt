/*
 * Describes a radio item: FizyMedia receives the shared fields with the Radio kind, and the radio
 * adds a playlistId. writeToParcel and RadioCreator.createFromParcel must agree on the same eight
 * values in the same order, with playlistId last. The layout carries no kind string, so only this
 * CREATOR can read it back.
 */
package com.sysabex.gncplay.media.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FizyRadio(
    val mediaId: String,
    val mediaName: String,
    val streamingUrl: String,
    val imageUrl: String,
    val mediaSourceData: MediaSourceData,
    val streamCode: Int,
    val shuffleType: Int,
    val playlistId: String
) : FizyMedia(mediaId, mediaName, MediaTypes.MediaKindType.Radio, streamingUrl, imageUrl, mediaSourceData, streamCode, shuffleType), Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(mediaName)
        parcel.writeString(streamingUrl)
        parcel.writeString(imageUrl)
        // MediaSourceData writes its own bytes here. createFromParcel reads them at the same
        // position with that class's CREATOR, so its layout must stay self-contained.
        mediaSourceData.writeToParcel(parcel, flags)
        parcel.writeInt(streamCode)
        parcel.writeInt(shuffleType)
        parcel.writeString(playlistId)
    }

    class RadioCreator: Parcelable.Creator<FizyRadio> {

        override fun createFromParcel(source: Parcel): FizyRadio {
            return FizyRadio(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                parcelableCreator<MediaSourceData>().createFromParcel(source),
                source.readInt(),
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out FizyRadio?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FizyRadio> = RadioCreator()
    }
}
