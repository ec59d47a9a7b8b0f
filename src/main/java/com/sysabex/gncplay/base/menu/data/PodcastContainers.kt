/*
 * Parcels five optional podcast menu sections as nested Parcelables. writeParcelable stores the
 * concrete class name ahead of each section's content. readParcelable uses that name with this
 * class's class loader to rebuild whichever MenuBaseDetail subtype was stored.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcel
import android.os.Parcelable

data class PodcastContainers (
        val podcastLastUploaded: MenuBaseDetail? = null,
        val podcastEpisodePopularDaily: MenuBaseDetail? = null,
        val podcastLastListened: MenuBaseDetail? = null,
        val podcastPopularThisWeek: MenuBaseDetail? = null,
        val podcastCategories: MenuBaseDetail? = null)
    : BaseMenuItem() {

    /**
     * Each read matches one write in sequence. A null written by writeParcelable comes back as
     * null, matching the null defaults.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(PodcastContainers::class.java.classLoader),
            parcel.readParcelable(PodcastContainers::class.java.classLoader),
            parcel.readParcelable(PodcastContainers::class.java.classLoader),
            parcel.readParcelable(PodcastContainers::class.java.classLoader),
            parcel.readParcelable(PodcastContainers::class.java.classLoader))

    /**
     * A new section needs its write added here and its read added in the constructor at the same
     * position. Otherwise every later field is read from the wrong place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(podcastLastUploaded, flags)
        parcel.writeParcelable(podcastEpisodePopularDaily, flags)
        parcel.writeParcelable(podcastLastListened, flags)
        parcel.writeParcelable(podcastPopularThisWeek, flags)
        parcel.writeParcelable(podcastCategories, flags)
    }

    companion object CREATOR : Parcelable.Creator<PodcastContainers> {
        override fun createFromParcel(parcel: Parcel): PodcastContainers {
            return PodcastContainers(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, ready for the caller to
         * fill.
         */
        override fun newArray(size: Int): Array<PodcastContainers?> {
            return arrayOfNulls(size)
        }
    }
}
