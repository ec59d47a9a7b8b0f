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
    val packageSegmentDesc: String? = null,
    // Price of the offer (priceUnit = its currency text), billed every pricePeriod periods of
    // `period` ("MONTHLY", "YEARLY" ... as premium.offer.parsePeriod reads it).
    val price: Double? = null,
    val priceUnit: String? = null,
    val pricePeriod: Int? = null,
    val period: String? = null,
    val monthlyPrice: Double? = null,
    val basePrice: Double? = null,
    val priceDiscountPercentage: Int? = null,
    // Trial: trialPeriodCount periods of trialPeriod.
    val trialPeriodCount: Int? = null,
    val trialPeriod: String? = null,
    val type: Int? = null,
    val description: String? = null,
    val specialTag: String? = null,
    // Plan flags of the package (read by premium.offer.toPlan; absent = false).
    val student: Boolean? = null,
    val standard: Boolean? = null,
    val premium: Boolean? = null,
    val premiumPlus: Boolean? = null,
    val bundleAudioBook: Boolean? = null,
    val individual: Boolean? = null
) : Parcelable {

    fun isStudentHacky(): Boolean = student == true

    fun isStandard(): Boolean = standard == true

    fun isPremium(): Boolean = premium == true

    fun isPremiumPlus(): Boolean = premiumPlus == true

    fun isBundleAudioBook(): Boolean = bundleAudioBook == true

    fun isIndividual(): Boolean = individual == true
}
