/*
 * Holds ad-related playback options and derives listen-count thresholds from them, falling back
 * through several fields to a default of 5. The two resolve methods are the derived reads.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, carry all eight
 * fields across a Parcel in one fixed order. Equality and hashing cover every field.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class MediaAdOptions(
    private val menuKey: String?,
    private val minListenSongCount: Int?,
    val minDurationSec: Int?,
    val maxAdCountSession: Int?,
    private val baseUrl: String?,
    val multipleAdBaseURL: String?,
    private val minListenSongCountAndroid: Int?,
    private val firstListenCount: Int
) : Parcelable {

    /**
     * A firstListenCount of 0 means unset and defers to resolveMinListenSongCount. For example, 0
     * with minListenSongCountAndroid 4 gives 4, while 2 gives 2 whatever the other fields hold.
     * Negative values are returned unchanged.
     */
    fun resolveFirstListenCount(): Int {
        return if (firstListenCount == 0) {
            resolveMinListenSongCount()
        } else {
            firstListenCount
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun resolveMinListenSongCount(): Int {
        // The Android-specific count wins, then the general one, then 5. For example, null and 3
        // give 3, and null and null give 5.
        return minListenSongCountAndroid ?: minListenSongCount ?: 5
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaAdOptions) return false

        if (menuKey != other.menuKey) return false
        if (minListenSongCount != other.minListenSongCount) return false
        if (minDurationSec != other.minDurationSec) return false
        if (maxAdCountSession != other.maxAdCountSession) return false
        if (baseUrl != other.baseUrl) return false
        if (multipleAdBaseURL != other.multipleAdBaseURL) return false
        if (minListenSongCountAndroid != other.minListenSongCountAndroid) return false
        if (firstListenCount != other.firstListenCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = menuKey?.hashCode() ?: 0
        result = 31 * result + (minListenSongCount ?: 0)
        result = 31 * result + (minDurationSec ?: 0)
        result = 31 * result + (maxAdCountSession ?: 0)
        result = 31 * result + (baseUrl?.hashCode() ?: 0)
        result = 31 * result + (multipleAdBaseURL?.hashCode() ?: 0)
        result = 31 * result + (minListenSongCountAndroid ?: 0)
        result = 31 * result + firstListenCount
        return result
    }

    override fun toString(): String {
        return "MediaAdOptions(menuKey=$menuKey, minListenSongCount=$minListenSongCount, minDurationSec=$minDurationSec, maxAdCountSession=$maxAdCountSession, baseUrl=$baseUrl, multipleAdBaseURL=$multipleAdBaseURL, minListenSongCountAndroid=$minListenSongCountAndroid, firstListenCount=$firstListenCount)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable number is preceded by a presence flag (0 = null).
        dest.writeString(this.menuKey)
        if (this.minListenSongCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.minListenSongCount)
        }
        if (this.minDurationSec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.minDurationSec)
        }
        if (this.maxAdCountSession == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.maxAdCountSession)
        }
        dest.writeString(this.baseUrl)
        dest.writeString(this.multipleAdBaseURL)
        if (this.minListenSongCountAndroid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.minListenSongCountAndroid)
        }
        // firstListenCount is non-nullable, so it is written with no flag.
        dest.writeInt(this.firstListenCount)
    }

    companion object CREATOR : Parcelable.Creator<MediaAdOptions> {
        override fun createFromParcel(parcel: Parcel): MediaAdOptions {
            return MediaAdOptions(parcel)
        }

        override fun newArray(size: Int): Array<MediaAdOptions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow the write order exactly: a string, three flagged ints, two strings, a
     * flagged int and a plain int. For example, minListenSongCount 3 with minDurationSec null
     * writes 1 and 3, then a 0 with nothing after it.
     */
    private constructor(`in`: Parcel): this(
        `in`.readString(),
        `in`.readInt().let { if (it == 0) null else `in`.readInt() },
        `in`.readInt().let { if (it == 0) null else `in`.readInt() },
        `in`.readInt().let { if (it == 0) null else `in`.readInt() },
        `in`.readString(),
        `in`.readString(),
        `in`.readInt().let { if (it == 0) null else `in`.readInt() },
        `in`.readInt()
    )
}
