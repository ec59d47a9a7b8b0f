/*
 * Closed set of ways to present an offer's discount; toDiscount picks one for each offer, and
 * toDisplayText turns each into text.
 */
package app.family.api

sealed class PremiumDiscount {
    object NoDiscount : PremiumDiscount()
    class PercentDiscount(val percent: Int) : PremiumDiscount()
    class OnlyPriceDiscount(val amount: Double, val priceUnit: String) : PremiumDiscount()
    /**
     * Here amount is the monthly price shown next to the percentage.
     */
    class PricePercentDiscount(val amount: Double, val percent: Int, val priceUnit: String) :
        PremiumDiscount()

    class MonthlyPrice(val amount: Double, val priceUnit: String) : PremiumDiscount()
    class SpecialTag(val specialTag: String) : PremiumDiscount()
}
