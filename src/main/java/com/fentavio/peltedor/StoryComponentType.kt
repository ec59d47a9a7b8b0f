/*
 * Names the kinds of element a StoryComponent's type field can hold.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep

@Keep
enum class StoryComponentType {
    ButtonAction,
    ProductCard,
    ProductCatalog,
    ProductTag,
}
