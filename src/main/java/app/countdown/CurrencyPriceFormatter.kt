/*
 * Formats a price as currency text for the first locale of the app configuration. The currency
 * string is used as a currency code when Currency.getInstance accepts it, and otherwise as a
 * literal symbol.
 */
package app.countdown

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyPriceFormatter(private val context: Context) : PriceFormatter() {

    @Suppress("TooGenericExceptionCaught")
    override fun format(price: Float?, currency: String?): String? {
        return try {
            // Null and zero prices give null rather than a formatted zero.
            if (price == null || price == 0f) {
                null
            } else {
                val currentLocale: Locale =
                    ConfigurationCompat.getLocales(context.resources.configuration).get(0)!!

                val currencyFormatter =
                    NumberFormat.getCurrencyInstance(currentLocale)
                // The cast yields null when the locale formatter is not a DecimalFormat, and the
                // result is then null.
                val decimalFormat = currencyFormatter as? DecimalFormat
                val tryGetCurrency = try {
                    // An unknown code throws IllegalArgumentException, which leads to the symbol
                    // branch. A null currency throws NullPointerException, which the outer catch
                    // turns into an empty string.
                    Currency.getInstance(currency)
                } catch (ignore: IllegalArgumentException) {
                    null
                }

                if (tryGetCurrency == null) {
                    // Currency was given as symbol.. So lets custom format..
                    (DecimalFormatSymbols.getInstance(currentLocale)).let {
                        it.currencySymbol = currency
                        decimalFormat?.decimalFormatSymbols = it
                    }
                } else {
                    decimalFormat?.currency = tryGetCurrency
                }

                decimalFormat?.format(price)
            }
        } catch (ignore: Exception) {
            ""
        }
    }
}
