/*
 * Story component for a product catalog holding an optional list of action URLs and optional
 * products.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * Passes id and payload to the base with the ProductCatalog type.
 */
@Keep
data class StoryProductCatalogComponent(
    override val id: String,
    val actionUrlList: List<String>?,
    val products: List<STRProductItem>?,
    override val customPayload: String?
) : StoryComponent(id, StoryComponentType.ProductCatalog, customPayload)
