/*
 * Describes a product as a kotlinx-serializable record whose fields are all optional and default
 * to null.
 */
package app.document.type

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class name, identifies this type, for example as a
 * polymorphic type tag.
 */
@Serializable
@SerialName("com.fentavio.peltedor.data.StaticProduct")
data class StaticProduct(
    val title: String? = null,
    val price: String? = null,
    @SerialName("sales_price") val salesPrice: String? = null,
    val url: String? = null,
    @SerialName("image_urls") val imageUrls: List<String>? = null
)
