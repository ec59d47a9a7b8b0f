/*
 * Holds one plan offer as a parcelable value: price as numbers and display text, billing duration,
 * discount term, and the styling of its group.
 */
package com.sysabex.gncplay.view.fragment.premium.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import premium.offer.BillingPeriod
import premium.offer.PlanType

/**
 * Parcelize writes every constructor property below, so any property added must have a parcelable
 * type.
 */
@Parcelize
data class Offer(
    val offerId: String,
    val price: Double,
    val priceText: String,
    val priceUnit: String,
    val duration: Int,
    val durationPeriod: BillingPeriod,
    val monthlyPriceText: String,
    val discountPriceText: String,
    val discountDuration: Int,
    val discountPeriod: BillingPeriod,

    val groupColor: String,
    val groupName: String,
    val groupOfferText: String,
    val packageType: Int,
    val basePrice: Double,
    val monthlyPrice: Double,
    val priceDiscountPercentage: Int,
    val packageName: String?,
    val longDescription: String?,
    val packageDrawable: Int,
    val packageSegmentType: PlanType,
    val specialTag: String?
) : Parcelable
