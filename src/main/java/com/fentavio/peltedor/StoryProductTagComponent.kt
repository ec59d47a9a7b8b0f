/*
 * Story component for a product tag with no text, holding only an optional action URL and
 * products.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * Sends id and payload to the base with the ProductTag type.
 */
@Keep
data class StoryProductTagComponent(
    override val id: String,
    val actionUrl: String?,
    val products: List<STRProductItem>?,
    override val customPayload: String?
) : StoryComponent(id, StoryComponentType.ProductTag, customPayload)
