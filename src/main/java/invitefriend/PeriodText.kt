/*
 * Maps a BillingPeriod to its localized period label, read through the given Context's string
 * resources.
 */
package invitefriend

import android.content.Context
import com.sysabex.gncplay.R
import premium.offer.BillingPeriod

fun BillingPeriod.periodText(
    context: Context,
): String =
    when (this) {
        BillingPeriod.DAY -> context.getString(R.string.daily_period)
        BillingPeriod.WEEK -> context.getString(R.string.weekly_period)
        BillingPeriod.MONTH -> context.getString(R.string.monthly_period)
        // YEAR and YEARLY_CONTRACTED share the same yearly label.
        BillingPeriod.YEAR,
        BillingPeriod.YEARLY_CONTRACTED,
        -> context.getString(R.string.yearly_period)

        // UNKNOWN has no string resource and returns an empty string.
        BillingPeriod.UNKNOWN -> ""
    }
