/*
 * Holds a duration in seconds and a maximum show count and moves them through an Android Parcel.
 * writeToParcel writes the two ints, and the private Parcel constructor, reached through CREATOR,
 * reads them back in the same order. Equality and hashing use both values.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class FreemiumNotify(
    private var durationSec: Int,
    private var maxShowCount: Int
) : BaseMenuItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FreemiumNotify) return false
        if (durationSec != other.durationSec) return false
        if (maxShowCount != other.maxShowCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = durationSec
        result = 31 * result + maxShowCount
        return result
    }

    override fun toString(): String {
        return "FreemiumNotify(durationSec=$durationSec, maxShowCount=$maxShowCount)"
    }

    /**
     * The write order must match the reads in the Parcel constructor, because swapping them would
     * silently exchange the two values on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.durationSec)
        dest.writeInt(this.maxShowCount)
    }

    companion object CREATOR : Parcelable.Creator<FreemiumNotify> {
        override fun createFromParcel(parcel: Parcel): FreemiumNotify {
            return FreemiumNotify(parcel)
        }

        override fun newArray(size: Int): Array<FreemiumNotify?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(`in`: Parcel): this(
        `in`.readInt(),
        `in`.readInt()
    )
}
