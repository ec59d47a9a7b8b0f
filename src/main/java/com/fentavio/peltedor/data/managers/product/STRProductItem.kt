package com.fentavio.peltedor.data.managers.product

import androidx.annotation.Keep

/**
 * A product attached to a story component. Prices are in currency units; wishlist tells whether
 * the user has it in the wishlist.
 */
@Keep
data class STRProductItem(
    val productId: String,
    val title: String,
    val price: Float,
    val salesPrice: Float?,
    val currency: String,
    val wishlist: Boolean? = null
)
