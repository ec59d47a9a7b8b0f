/*
 * Bundles two optional timeline objects and an optional cache fetch interval in hours, and
 * serializes them to a Parcel. writeToParcel emits each value behind a presence int, and the
 * private Parcel constructor, reached through CREATOR, reads the same sequence back in the same
 * order. Equality compares all three values.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class MainTimeline(
    val comingtimeline: Comingtimeline?,
    val timeline: Timeline?,
    val timelineCacheFetchIntervalHours: Int?

) : MenuBaseDetail() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainTimeline) return false

        if (comingtimeline != other.comingtimeline) return false
        if (timeline != other.timeline) return false
        if (timelineCacheFetchIntervalHours != other.timelineCacheFetchIntervalHours) return false

        return true
    }

    /**
     * A null interval and an interval of 0 add the same amount to the hash, while equals still
     * tells them apart.
     */
    override fun hashCode(): Int {
        var result = comingtimeline?.hashCode() ?: 0
        result = 31 * result + (timeline?.hashCode() ?: 0)
        result = 31 * result + (timelineCacheFetchIntervalHours ?: 0)
        return result
    }

    override fun toString(): String {
        return "MainTimeline(comingtimeline=$comingtimeline, timeline=$timeline, timelineCacheFetchIntervalHours=$timelineCacheFetchIntervalHours)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null).
        if (this.comingtimeline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object's fields are written with no class name, so the reader must
            // already know its type; the constructor supplies it through parcelableCreator.
            this.comingtimeline.writeToParcel(dest, flags)
        }
        if (this.timeline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.timeline.writeToParcel(dest, flags)
        }
        if (this.timelineCacheFetchIntervalHours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.timelineCacheFetchIntervalHours)
        }
    }

    companion object CREATOR : Parcelable.Creator<MainTimeline> {
        override fun createFromParcel(parcel: Parcel): MainTimeline {
            return MainTimeline(parcel)
        }

        override fun newArray(size: Int): Array<MainTimeline?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * For example, a missing comingtimeline, a present timeline and an interval of 6 are written
     * as 0, 1, the timeline's fields, 1, 6, and are read back here as null, the timeline and 6.
     */
    private constructor(`in`: Parcel): this(
        `in`.readInt().let { if (it == 0) null else parcelableCreator<Comingtimeline>().createFromParcel(`in`) },
        `in`.readInt().let { if (it == 0) null else parcelableCreator<Timeline>().createFromParcel(`in`) },
        `in`.readInt().let { if (it == 0) null else `in`.readInt() }
    )
}
