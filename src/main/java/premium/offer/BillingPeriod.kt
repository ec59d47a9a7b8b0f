/*
 * Billing periods for offers; parsePeriod maps any unrecognised period string to UNKNOWN.
 */
package premium.offer

enum class BillingPeriod {
    UNKNOWN,
    DAY,
    WEEK,
    MONTH,
    YEAR,
    YEARLY_CONTRACTED
}
