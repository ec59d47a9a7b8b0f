/*
 * Parcels a menu detail holding one nullable string, with the constructor reading what
 * writeToParcel writes.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcel
import android.os.Parcelable

data class OfferablePackages(
        val mainOfferablePackages: String?
) : MenuBaseDetail() {

    /**
     * readString gives back null when null was written, so a missing value round-trips unchanged.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mainOfferablePackages)
    }

    companion object CREATOR : Parcelable.Creator<OfferablePackages> {
        override fun createFromParcel(parcel: Parcel): OfferablePackages {
            return OfferablePackages(parcel)
        }

        override fun newArray(size: Int): Array<OfferablePackages?> {
            return arrayOfNulls(size)
        }
    }
}
