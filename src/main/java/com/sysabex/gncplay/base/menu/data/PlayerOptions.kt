/*
 * Holds five player cache and timing integers and flattens them into a Parcel as five ints in
 * declaration order. The Parcel constructor reads them back in that same order.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check is suppressed; the companion object named CREATOR supplies the
 * Parcelable.Creator.
 */
@SuppressLint("ParcelCreator")
data class PlayerOptions (
        val cacheNextSongCount:Int = 2,
        val cacheDiskRatio:Int = 10,
        val cacheMaxSize:Int = 200,
        val feedElapseTime:Int = 1,
        val idleTime:Int = 0) : Parcelable {

    /**
     * Reads are positional and ignore the defaults. Swapping two writes would silently swap values
     * instead of failing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cacheNextSongCount)
        parcel.writeInt(cacheDiskRatio)
        parcel.writeInt(cacheMaxSize)
        parcel.writeInt(feedElapseTime)
        parcel.writeInt(idleTime)
    }

    /**
     * Zero signals that no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerOptions> {
        override fun createFromParcel(parcel: Parcel): PlayerOptions {
            return PlayerOptions(parcel)
        }

        override fun newArray(size: Int): Array<PlayerOptions?> {
            return arrayOfNulls(size)
        }
    }
}
