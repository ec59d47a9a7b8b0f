package com.sysabex.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The short form of a listening package inside UserPackageInfo ("listeningPackage") and
 * OfferedPackageInfo ("offerablePackages"): the offer and the segment it is shown under.
 */
@Keep
@Parcelize
data class ListeningPackageCompact(
    val offerId: String? = null,
    val family: String? = null,
    val packageName: String? = null,
    val packageSegment: String? = null,
    val packageSegmentColor: String? = null,
    val packageSegmentDesc: String? = null
) : Parcelable
