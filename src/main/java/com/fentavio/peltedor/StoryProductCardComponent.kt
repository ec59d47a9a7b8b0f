/*
 * Story component for a product card whose text, action URL and products are all optional.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * Forwards id and payload to the base with the ProductCard type.
 */
@Keep
data class StoryProductCardComponent(
    override val id: String,
    val text: String?,
    val actionUrl: String?,
    val products: List<STRProductItem>?,
    override val customPayload: String?
) : StoryComponent(id, StoryComponentType.ProductCard, customPayload)
