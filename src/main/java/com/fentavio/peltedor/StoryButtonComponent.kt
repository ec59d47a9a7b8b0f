/*
 * Story component for a button with text, an optional action URL and optional products.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import com.fentavio.peltedor.data.managers.product.STRProductItem

/**
 * Forwards its id and payload to StoryComponent, fixing the type as ButtonAction.
 */
@Keep
data class StoryButtonComponent(
    override val id: String,
    val text: String,
    val actionUrl: String?,
    val products: List<STRProductItem>?,
    override val customPayload: String?
) : StoryComponent(id, StoryComponentType.ButtonAction, customPayload)
