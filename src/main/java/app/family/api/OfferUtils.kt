/*
 * Turns premium offer data into display text. An Offer is first reduced to one PremiumDiscount
 * variant by toDiscount, which toDisplayText then renders through a ResourceProvider, with
 * formatPrice formatting any amount. The two discount-text functions build the same sentence from
 * an OfferGroup's discount amount and billing period, one through a Context and one through a
 * ResourceProvider. The remaining helpers give an offer's billing-period label and turn a color
 * string into a Compose Color.
 */
package app.family.api

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import premium.offer.BillingPeriod

/**
 * The when covers every subclass of the sealed type, so adding a variant makes this fail to
 * compile until it gets a branch.
 */
fun PremiumDiscount.toDisplayText(resourceProvider: ResourceProvider): String {
    return when (this) {
        PremiumDiscount.NoDiscount -> {
            ""
        }

        is PremiumDiscount.PercentDiscount -> {
            // The percent sign goes before the number, so a percent of 20 is passed as "%20".
            resourceProvider.getFormattedString(
                R.string.premium_discount_percentage,
                "%$percent")
        }

        is PremiumDiscount.OnlyPriceDiscount -> {
            resourceProvider.getFormattedString(
                R.string.premium_discount_only_price,
                formatPrice(amount, priceUnit))
        }

        is PremiumDiscount.PricePercentDiscount -> {
            // Arguments go in order: the percentage text first, then the formatted price.
            resourceProvider.getFormattedString(
                R.string.premium_discount_price_and_percentage, "%$percent",
                formatPrice(amount, priceUnit))
        }

        is PremiumDiscount.MonthlyPrice -> {
            "${resourceProvider.getString(R.string.monthly_period)} ${formatPrice(amount, priceUnit)}"
        }

        is PremiumDiscount.SpecialTag -> {
            // Special tags are shown as they are, with no resource lookup.
            specialTag
        }
    }
}

@Deprecated(message = "Use getLocalizedDiscountText")
fun OfferGroup.getDiscountText(context: Context, selectedOfferId: String): String {
    // First holds the discount amount and second its billing period.
    val cd: Pair<Int, BillingPeriod> = getDiscountForOffer(selectedOfferId)
    var discountedPeriod = ""

    // A zero amount or an UNKNOWN period gives an empty string; any period other than the four
    // handled leaves the period text empty but still formats the sentence.
    if (cd.second !== BillingPeriod.UNKNOWN && cd.first != 0) {

        when (cd.second) {
            BillingPeriod.DAY -> discountedPeriod =
                context.getString(R.string.discountPeriodDays)
            BillingPeriod.WEEK -> discountedPeriod =
                context.getString(R.string.discountPeriodWeek)
            BillingPeriod.MONTH -> discountedPeriod =
                context.getString(R.string.discountPeriodMonths)
            BillingPeriod.YEAR -> discountedPeriod =
                context.getString(R.string.discountPeriodYear)
            else -> Unit
        }

        return context.getString(R.string.discountText,
                                 cd.first.toString(), discountedPeriod)
    }

    return ""
}

/**
 * Works like getDiscountText but takes strings from a ResourceProvider, so it needs no Context.
 */
fun OfferGroup.getLocalizedDiscountText(
    resourceProvider: ResourceProvider,
    selectedOfferId: String
): String {
    val cd: Pair<Int, BillingPeriod> = getDiscountForOffer(selectedOfferId)
    var discountedPeriod = ""

    // Same rule as above: for example, 3 with MONTH formats discountText with "3" and the months
    // label, while 0 with any period returns "".
    if (cd.second !== BillingPeriod.UNKNOWN && cd.first != 0) {

        when (cd.second) {
            BillingPeriod.DAY -> discountedPeriod =
                resourceProvider.getString(R.string.discountPeriodDays)
            BillingPeriod.WEEK -> discountedPeriod =
                resourceProvider.getString(R.string.discountPeriodWeek)
            BillingPeriod.MONTH -> discountedPeriod =
                resourceProvider.getString(R.string.discountPeriodMonths)
            BillingPeriod.YEAR -> discountedPeriod =
                resourceProvider.getString(R.string.discountPeriodYear)
            else -> Unit
        }

        return resourceProvider.getFormattedString(R.string.discountText,
                                                   cd.first.toString(), discountedPeriod)
    }

    return ""
}

/**
 * Picks the discount to show for an offer:
 * the special tag if it exists, else the base price if it is set and differs from the price,
 * else monthly price with percentage if the monthly price is set and differs from the price
 * and a percentage is set, else the percentage alone if set, else the monthly price if it is set
 * and differs from the price, else no discount.
 * */
fun Offer.toDiscount(): PremiumDiscount {
    return when {
        !specialTag.isNullOrEmpty() -> PremiumDiscount.SpecialTag(specialTag!!)
        // Worked case: basePrice 120.0 and price 100.0 give OnlyPriceDiscount(120.0, unit) even
        // when a percentage is set.
        basePrice == 0.0 || basePrice == price -> {
            when {
                // Worked cases with basePrice 0.0 and price 100.0: monthlyPrice 50.0 and
                // percentage 20 give PricePercentDiscount(50.0, 20, unit); monthlyPrice 0.0 and
                // percentage 15 give PercentDiscount(15); monthlyPrice 50.0 and percentage 0 give
                // MonthlyPrice(50.0, unit).
                monthlyPrice == 0.0 || price == monthlyPrice || priceDiscountPercentage == 0 -> {
                    when {
                        priceDiscountPercentage != 0 -> PremiumDiscount.PercentDiscount(
                            priceDiscountPercentage
                        )
                        monthlyPrice == 0.0 || price == monthlyPrice -> PremiumDiscount.NoDiscount
                        else -> PremiumDiscount.MonthlyPrice(monthlyPrice, priceUnit)
                    }
                }
                else -> PremiumDiscount.PricePercentDiscount(
                    monthlyPrice,
                    priceDiscountPercentage,
                    priceUnit)
            }
        }
        else -> PremiumDiscount.OnlyPriceDiscount(basePrice, priceUnit)
    }
}

/**
 * Always shows two decimals, using the default locale for the separator; "TRY" gets the lira sign
 * before the number, and any other unit is added after it, so 9.5 with "USD" becomes "9.50 USD".
 */
fun formatPrice(v: Double, priceUnit: String): String {
    return if (priceUnit.contentEquals("TRY")) {
        String.format("%.2f", v).let { "₺$it" }
    } else {
        String.format("%.2f", v).let { "$it $priceUnit" }
    }
}

/**
 * A duration of 0 gives only the period label, and otherwise the count comes before it, as in "3"
 * followed by the monthly label; YEARLY_CONTRACTED shares the yearly label and UNKNOWN gives an
 * empty string.
 */
fun Offer.getPeriodText(resourceProvider: ResourceProvider): String {
    return when (durationPeriod) {
        BillingPeriod.DAY -> {
            if (duration == 0) {
                resourceProvider.getString(R.string.daily_period)
            } else {
                "$duration ${resourceProvider.getString(R.string.daily_period)}"
            }
        }
        BillingPeriod.WEEK -> {
            if (duration == 0) {
                resourceProvider.getString(R.string.weekly_period)
            } else {
                "$duration ${resourceProvider.getString(R.string.weekly_period)}"
            }
        }
        BillingPeriod.MONTH -> {
            if (duration == 0) {
                resourceProvider.getString(R.string.monthly_period)
            } else {
                "$duration ${resourceProvider.getString(R.string.monthly_period)}"
            }
        }
        BillingPeriod.YEAR, BillingPeriod.YEARLY_CONTRACTED -> {
            if (duration == 0) {
                resourceProvider.getString(R.string.yearly_period)
            } else {
                "$duration ${resourceProvider.getString(R.string.yearly_period)}"
            }
        }
        BillingPeriod.UNKNOWN -> {
            ""
        }
    }
}

/**
 * Uses Android's parser, which accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
 * IllegalArgumentException for text it cannot parse.
 */
fun String.parseColor(): Color {
    return Color(android.graphics.Color.parseColor(this))
}
