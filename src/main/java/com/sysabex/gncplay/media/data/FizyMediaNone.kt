/*
 * Stands for the absence of media as one shared instance with empty strings, the None kind, a
 * default MediaSourceData, streamCode 0 and shuffleType -1.
 */
package com.sysabex.gncplay.media.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

object FizyMediaNone : FizyMedia("", "", MediaTypes.MediaKindType.None, "", "", MediaSourceData(), 0, -1), Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class MediaNoneCreator: Parcelable.Creator<FizyMediaNone> {
        override fun createFromParcel(source: Parcel): FizyMediaNone {
            // Parcel integer is actually unused
            source.readInt()
            return FizyMediaNone
        }

        override fun newArray(size: Int): Array<out FizyMediaNone?> {
            return arrayOfNulls(size)
        }

    }

    @JvmField
    val CREATOR: Parcelable.Creator<FizyMediaNone> = MediaNoneCreator()

    /**
     * Returning the singleton makes Java deserialization yield this same object instead of a copy.
     */
    private fun readResolve(): Any = FizyMediaNone
}
