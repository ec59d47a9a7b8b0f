/*
 * Builds display text from an optional product for subclasses of LayerType. Each method checks the
 * same two cases in the same way. When there is a product, text comes back only if the selector is
 * non-empty. When there is no product, the selector itself comes back, or an empty string if it is
 * null.
 */
package app.document.type

import app.countdown.PriceFormatter
import com.fentavio.peltedor.data.managers.product.STRProductItem

internal abstract class ProductTextFormatter : LayerType() {
    fun formatPrice(
        product: STRProductItem?,
        priceFormatter: PriceFormatter?,
        selector: String?
    ): String {
        // With product null and selector "Price", the result is "Price". With a product but no
        // special price, the result is "".
        return product?.let {
            if (!selector.isNullOrEmpty() && product.hasSpecialPrice()) {
                priceFormatter?.format(product.price, product.currency).orEmpty()
            } else {
                ""
            }
        } ?: selector ?: ""
    }

    fun formatTitle(product: STRProductItem?, selector: String?): String {
        return product?.let {
            if (!selector.isNullOrEmpty()) product.title else ""
        } ?: selector ?: ""
    }

    fun formatSalesPrice(
        product: STRProductItem?,
        priceFormatter: PriceFormatter?,
        selector: String?
    ): String {
        return product?.let {
            if (!selector.isNullOrEmpty()) {
                // A null salesPrice falls back to price. With no formatter both calls give null,
                // so the result is "".
                priceFormatter?.format(product.salesPrice ?: product.price, product.currency)
                    ?: priceFormatter?.format(product.price, product.currency).orEmpty()
            } else {
                ""
            }
        } ?: selector ?: ""
    }
}
