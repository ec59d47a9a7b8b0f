package app.countdown

/**
 * This class has responsibility to format the price.
 */
abstract class PriceFormatter {
    /**
     * Format the given [price] and [currency].
     * - If [currency] is a valid currency code, such as `USD` or `EUR`, that currency is applied.
     * - Otherwise [currency] is treated as the currency symbol, so its value can be anything.
     *
     * @return Formatted price as [String] as nullable..
     */
    abstract fun format(price: Float?, currency: String?): String?
}
