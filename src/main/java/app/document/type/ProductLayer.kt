/*
 * Holds the settings for a product layer in a document: the products grouped by category, plus
 * texts, colors and visibility flags for the purchase bottom sheet, the success screen, checkout
 * and the wishlist. The companion serializer builds it from a JSON object. Each setting is read
 * from a short key and falls back to a fixed default when the key is absent or holds the wrong
 * kind of value, and the whole layer decodes to null when it has no products. After decoding,
 * applyWishlist can replace each category's list in the products map, marking wishlisted items and
 * moving the category's own product to the front. The read helpers, equals and hashCode then see
 * the updated lists.
 */
package app.document.type

import android.graphics.Color
import app.peltedor.json.jsonArrayOrNull
import app.peltedor.json.jsonObjectOrNull
import app.peltedor.json.jsonPrimitiveOrNull
import com.fentavio.peltedor.R
import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/**
 * The products map is mutable so that applyWishlist can replace a category's list in place. The
 * four wishlist properties are nullable in the type, but the deserializer always fills them, with
 * defaults when their keys are missing.
 */
@Serializable(with = ProductLayer.ProductLayerSerializer::class)
internal class ProductLayer(
    val products: MutableMap<ProductCategory, List<STRProductItem>>,
    val ctaType: DocumentType,
    val bottomSheetPurchaseButtonText: String,
    val bottomSheetPurchaseButtonBgColor: ColorValue,
    val bottomSheetPurchaseButtonTextColor: ColorValue,
    val isBottomSheetPurchaseButtonIconVisible: Boolean,
    val bottomSheetPurchaseButtonIcon: String,
    val isBottomSheetQuantityVisible: Boolean,
    val isBottomSheetDescriptionVisible: Boolean,
    val isBottomSheetSalesPriceVisible: Boolean,
    val isBottomSheetPriceVisible: Boolean,
    val bottomSheetMaxVariantCount: Int,
    val bottomSheetDescriptionTitle: String,

    val successButtonCartText: String,
    val successButtonBackText: String,
    val successMessage: String,
    val isSuccessIconVisible: Boolean,
    val successCartButtonBgColor: ColorValue,
    val successCartButtonTextColor: ColorValue,
    val isSuccessCartButtonIconVisible: Boolean,
    val successCartButtonIcon: String,

    val successBackButtonTextColor: ColorValue,
    val successBackButtonBgColor: ColorValue,
    val checkoutButtonText: String,
    val totalText: String,

    val isWishlistIconVisible: Boolean?,
    val wishlistRemovedMessage: String?,
    val wishlistAddedMessage: String?,
    val wishlistIcon: String?,
) {
    /**
     * The serializer is declared over the nullable type, so a layer with no usable products
     * decodes to null instead of raising an error.
     */
    companion object ProductLayerSerializer : KSerializer<ProductLayer?> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PeltedorProductLayer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ProductLayer?) {
        }

        /**
         * Works only with kotlinx JSON, because it needs the raw element tree to read keys one by
         * one and to hand sub-elements to other serializers through the same Json instance.
         */
        override fun deserialize(decoder: Decoder): ProductLayer? {
            // Any decoder that is not a JsonDecoder, such as a non-JSON format, ends decoding with
            // an exception.
            val jsonDecoder =
                decoder as? JsonDecoder ?: throw Exception("PeltedorProductLayer Deserialize Exception: No JsonDecoder found")
            // The element must be a JSON object; any other element raises an exception rather than
            // producing null.
            val jsonObject: JsonObject =
                jsonDecoder.decodeJsonElement().jsonObjectOrNull ?: throw Exception("PeltedorProductLayer Deserialize Exception: No jsonObject found")
            // Looks up a key and keeps it only as a primitive, as jsonPrimitiveOrNull yields it.
            // Every setting below chains an OrNull accessor onto this and then an elvis default,
            // so a missing or wrongly typed value takes the default.
            fun primitive(key: String): JsonPrimitive? = jsonObject[key]?.jsonPrimitiveOrNull

            // The products value must be a JSON array, which is decoded with STRProductData using
            // the same Json configuration as the surrounding document.
            val productData =
                jsonObject["products"]?.jsonArrayOrNull?.let {
                    jsonDecoder.json.decodeFromJsonElement(STRProductData, it)
                }

            // Gate for the whole layer: a missing products key, a value that is not an array, or
            // an empty result all make the layer null. None of the other keys are read in that
            // case.
            if (productData == null || productData.products.isEmpty()) {
                return null
            }

            // The CTA type is decoded through DocumentType's serializer. Only a missing or
            // non-primitive value reaches the Sheet default, because a value the serializer
            // rejects throws before the elvis.
            val ctaType = primitive(key = "cta_t")?.let {
                jsonDecoder.json.decodeFromJsonElement(DocumentType.SERIALIZER, it)
            } ?: DocumentType.Sheet

            // contentOrNull returns null for a JSON null, so an explicit null also falls back to
            // the default text.
            val bottomSheetPurchaseButtonText = primitive("p_b_text")?.contentOrNull ?: "Add to Cart"
            // Colors go through the ColorValue serializer. The purchase button defaults to black
            // background with white text.
            val bottomSheetPurchaseButtonBgColor = primitive("p_b_bg_color")?.let {
                jsonDecoder.json.decodeFromJsonElement(ColorValue, it)
            } ?: ColorValue(Color.BLACK)
            val bottomSheetPurchaseButtonTextColor = primitive("p_b_text_color")?.let {
                jsonDecoder.json.decodeFromJsonElement(ColorValue, it)
            } ?: ColorValue(Color.WHITE)
            // booleanOrNull yields null for content other than true or false, so for example "yes"
            // falls back to true.
            val isBottomSheetPurchaseButtonIconVisible = primitive("p_b_icon_v")?.booleanOrNull ?: true
            // The default "bag" is not matched by name in getIconRes; it reaches the shopping-bag
            // drawable through that method's else branch.
            val bottomSheetPurchaseButtonIcon = primitive("p_b_icon")?.contentOrNull ?: "bag"
            val isBottomSheetQuantityVisible = primitive("p_q_v")?.booleanOrNull ?: true
            val isBottomSheetDescriptionVisible = primitive("p_d_v")?.booleanOrNull ?: true
            val isBottomSheetSalesPriceVisible = primitive("p_sp_v")?.booleanOrNull ?: true
            val isBottomSheetPriceVisible = primitive("p_p_v")?.booleanOrNull ?: true
            // A missing value, or one that intOrNull cannot read as an Int (such as "four" or
            // 4.5), gives 4.
            val bottomSheetMaxVariantCount = primitive("max_v")?.intOrNull ?: 4
            val bottomSheetDescriptionTitle = primitive("p_d_title")?.contentOrNull ?: "description"

            val successButtonCartText = primitive("s_b_cart_text")?.contentOrNull ?: "Go to Cart"
            val successButtonBackText = primitive("s_b_back_text")?.contentOrNull ?: "Continue with Stories"
            val successMessage = primitive("s_message")?.contentOrNull ?: "Added to your Cart successfully"
            val isSuccessIconVisible = primitive("s_icon_v")?.booleanOrNull ?: true
            // The success cart button uses the same black-on-white defaults as the purchase
            // button.
            val successCartButtonBgColor = primitive("s_b_cart_bg_color")?.let {
                jsonDecoder.json.decodeFromJsonElement(ColorValue, it)
            } ?: ColorValue(Color.BLACK)
            val successCartButtonTextColor = primitive("s_b_cart_text_color")?.let {
                jsonDecoder.json.decodeFromJsonElement(ColorValue, it)
            } ?: ColorValue(Color.WHITE)
            val isSuccessCartButtonIconVisible = primitive("s_b_cart_icon_v")?.booleanOrNull ?: true
            val successCartButtonIcon = primitive("s_b_cart_icon")?.contentOrNull ?: "bag"
            // The back button's defaults are inverted: black text on a white background.
            val successBackButtonTextColor = primitive("s_b_back_text_color")?.let {
                jsonDecoder.json.decodeFromJsonElement(ColorValue, it)
            } ?: ColorValue(Color.BLACK)
            val successBackButtonBgColor = primitive("s_b_back_bg_color")?.let {
                jsonDecoder.json.decodeFromJsonElement(ColorValue, it)
            } ?: ColorValue(Color.WHITE)
            val checkoutButtonText = primitive("checkout_b_text")?.contentOrNull ?: "Go to Checkout"
            val totalText = primitive("t_text")?.contentOrNull ?: "Total"

            // Unlike the other visibility flags, the wishlist icon defaults to hidden.
            val isWishlistIconVisible = primitive("w_v")?.booleanOrNull ?: false
            val wishlistAddedMessage = primitive("w_a_m")?.contentOrNull ?: "Added to your wishlist successfully"
            val wishlistRemovedMessage = primitive("w_r_m")?.contentOrNull ?: "Removed from your wishlist successfully"
            // Should be one of the names getWishlistIconRes recognizes; any other value falls back
            // to the heart there.
            val wishlistIcon = primitive("w_i")?.contentOrNull ?: "heart"

            return ProductLayer(
                products = productData.products,
                ctaType = ctaType,
                bottomSheetPurchaseButtonText = bottomSheetPurchaseButtonText,
                bottomSheetPurchaseButtonBgColor = bottomSheetPurchaseButtonBgColor,
                bottomSheetPurchaseButtonTextColor = bottomSheetPurchaseButtonTextColor,
                isBottomSheetPurchaseButtonIconVisible = isBottomSheetPurchaseButtonIconVisible,
                bottomSheetPurchaseButtonIcon = bottomSheetPurchaseButtonIcon,
                isBottomSheetQuantityVisible = isBottomSheetQuantityVisible,
                isBottomSheetDescriptionVisible = isBottomSheetDescriptionVisible,
                isBottomSheetSalesPriceVisible = isBottomSheetSalesPriceVisible,
                isBottomSheetPriceVisible = isBottomSheetPriceVisible,
                bottomSheetMaxVariantCount = bottomSheetMaxVariantCount,
                bottomSheetDescriptionTitle = bottomSheetDescriptionTitle,
                successButtonCartText = successButtonCartText,
                successButtonBackText = successButtonBackText,
                successMessage = successMessage,
                isSuccessIconVisible = isSuccessIconVisible,
                successCartButtonBgColor = successCartButtonBgColor,
                successCartButtonTextColor = successCartButtonTextColor,
                isSuccessCartButtonIconVisible = isSuccessCartButtonIconVisible,
                successCartButtonIcon = successCartButtonIcon,
                successBackButtonTextColor = successBackButtonTextColor,
                successBackButtonBgColor = successBackButtonBgColor,
                checkoutButtonText = checkoutButtonText,
                totalText = totalText,
                isWishlistIconVisible = isWishlistIconVisible,
                wishlistAddedMessage = wishlistAddedMessage,
                wishlistRemovedMessage = wishlistRemovedMessage,
                wishlistIcon = wishlistIcon,
            )
        }
    }

    /**
     * Maps an icon name such as bottomSheetPurchaseButtonIcon or successCartButtonIcon to a
     * drawable. Only "purse" and "cart" are matched, and every other name, including the default
     * "bag", gives the shopping bag.
     */
    fun getIconRes(icon: String): Int {
        return when (icon) {
            "purse" -> R.drawable.st_product_icon_purse_icon
            "cart" -> R.drawable.st_product_icon_shopping_cart
            else -> R.drawable.st_product_icon_shopping_bag
        }
    }

    /**
     * Walks the categories in the map's iteration order and returns the first list that has at
     * least one item. It returns null when every list is empty, since ifEmpty turns an empty list
     * into null for firstNotNullOfOrNull to skip.
     */
    fun getFirstNonEmptyProducts(): List<STRProductItem>? {
        return products.firstNotNullOfOrNull {
            it.value.ifEmpty { null }
        }
    }

    /**
     * items is keyed by category id. A category in products with no entry in items keeps its
     * current list.
     */
    fun applyWishlist(items: Map<String, List<STRProductItem>>, wishlistItems: List<String>) {
        // Replacing the value of a key that already exists while iterating the key set changes no
        // keys, so the walk covers each original category once.
        products.keys.forEach { key ->
            items[key.id]?.toMutableList()?.let { list ->
                list.forEach {
                    // toMutableList copies only the list, so the wishlist flag is set on the same
                    // item objects the caller passed in items.
                    it.wishlist = wishlistItems.contains(it.productId)
                }
                // The category's own product is moved to the front of its list
                val index = list.indexOfFirst { it.productId == key.productId }
                // When the category's product is absent, indexOfFirst gives -1 and the order from
                // items is kept.
                if (index != -1) {
                    list.add(0, list.removeAt(index))
                }
                // The reordered copy replaces the category's old list, so later calls to
                // getFirstNonEmptyProducts and getNonEmptyProductGroups see the wishlist flags and
                // the new order.
                products[key] = list
            }
        }
    }

    /**
     * Returns the product lists in the map's iteration order with empty categories dropped, so the
     * result can be empty even though deserialization required a non-empty products map.
     */
    fun getNonEmptyProductGroups(): List<List<STRProductItem>> {
        return products.values
            .toList()
            .filterNotNull()
            .filter {
                it.isNotEmpty()
            }
    }

    /**
     * Pairs the outline drawable with its _filled counterpart for the chosen style. A null or
     * unrecognized wishlistIcon gives the heart pair, the same as the deserializer's default.
     */
    fun getWishlistIconRes(): WishlistIcon {
        return when (wishlistIcon) {
            "heart" -> WishlistIcon(R.drawable.st_wishlist_heart, R.drawable.st_wishlist_heart_filled)
            "bookmark" -> WishlistIcon(R.drawable.st_wishlist_bookmark, R.drawable.st_wishlist_bookmark_filled)
            "star" -> WishlistIcon(R.drawable.st_wishlist_star, R.drawable.st_wishlist_star_filled)
            else -> WishlistIcon(R.drawable.st_wishlist_heart, R.drawable.st_wishlist_heart_filled)
        }
    }

    /**
     * Compares every constructor property, including the products map by content, so two layers
     * decoded from equivalent JSON are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductLayer) return false
        if (products != other.products) return false
        if (ctaType != other.ctaType) return false
        if (bottomSheetPurchaseButtonText != other.bottomSheetPurchaseButtonText) return false
        if (bottomSheetPurchaseButtonBgColor != other.bottomSheetPurchaseButtonBgColor) return false
        if (bottomSheetPurchaseButtonTextColor != other.bottomSheetPurchaseButtonTextColor) return false
        if (isBottomSheetPurchaseButtonIconVisible != other.isBottomSheetPurchaseButtonIconVisible) return false
        if (bottomSheetPurchaseButtonIcon != other.bottomSheetPurchaseButtonIcon) return false
        if (isBottomSheetQuantityVisible != other.isBottomSheetQuantityVisible) return false
        if (isBottomSheetDescriptionVisible != other.isBottomSheetDescriptionVisible) return false
        if (isBottomSheetSalesPriceVisible != other.isBottomSheetSalesPriceVisible) return false
        if (isBottomSheetPriceVisible != other.isBottomSheetPriceVisible) return false
        if (bottomSheetMaxVariantCount != other.bottomSheetMaxVariantCount) return false
        if (bottomSheetDescriptionTitle != other.bottomSheetDescriptionTitle) return false
        if (successButtonCartText != other.successButtonCartText) return false
        if (successButtonBackText != other.successButtonBackText) return false
        if (successMessage != other.successMessage) return false
        if (isSuccessIconVisible != other.isSuccessIconVisible) return false
        if (successCartButtonBgColor != other.successCartButtonBgColor) return false
        if (successCartButtonTextColor != other.successCartButtonTextColor) return false
        if (isSuccessCartButtonIconVisible != other.isSuccessCartButtonIconVisible) return false
        if (successCartButtonIcon != other.successCartButtonIcon) return false
        if (successBackButtonTextColor != other.successBackButtonTextColor) return false
        if (successBackButtonBgColor != other.successBackButtonBgColor) return false
        if (checkoutButtonText != other.checkoutButtonText) return false
        if (totalText != other.totalText) return false
        if (isWishlistIconVisible != other.isWishlistIconVisible) return false
        if (wishlistRemovedMessage != other.wishlistRemovedMessage) return false
        if (wishlistAddedMessage != other.wishlistAddedMessage) return false
        if (wishlistIcon != other.wishlistIcon) return false

        return true
    }

    /**
     * Combines the same properties that equals compares, so equal layers hash equally. Each step
     * multiplies by 31 and adds the next field, booleans add 1 or 0, and null wishlist fields add
     * 0. Because applyWishlist replaces lists in products, the hash can differ before and after
     * that call.
     */
    override fun hashCode(): Int {
        var result = products.hashCode()
        result = 31 * result + ctaType.hashCode()
        result = 31 * result + bottomSheetPurchaseButtonText.hashCode()
        result = 31 * result + bottomSheetPurchaseButtonBgColor.hashCode()
        result = 31 * result + bottomSheetPurchaseButtonTextColor.hashCode()
        result = 31 * result + (if (isBottomSheetPurchaseButtonIconVisible) 1 else 0)
        result = 31 * result + bottomSheetPurchaseButtonIcon.hashCode()
        result = 31 * result + (if (isBottomSheetQuantityVisible) 1 else 0)
        result = 31 * result + (if (isBottomSheetDescriptionVisible) 1 else 0)
        result = 31 * result + (if (isBottomSheetSalesPriceVisible) 1 else 0)
        result = 31 * result + (if (isBottomSheetPriceVisible) 1 else 0)
        result = 31 * result + bottomSheetMaxVariantCount
        result = 31 * result + bottomSheetDescriptionTitle.hashCode()
        result = 31 * result + successButtonCartText.hashCode()
        result = 31 * result + successButtonBackText.hashCode()
        result = 31 * result + successMessage.hashCode()
        result = 31 * result + (if (isSuccessIconVisible) 1 else 0)
        result = 31 * result + successCartButtonBgColor.hashCode()
        result = 31 * result + successCartButtonTextColor.hashCode()
        result = 31 * result + (if (isSuccessCartButtonIconVisible) 1 else 0)
        result = 31 * result + successCartButtonIcon.hashCode()
        result = 31 * result + successBackButtonTextColor.hashCode()
        result = 31 * result + successBackButtonBgColor.hashCode()
        result = 31 * result + checkoutButtonText.hashCode()
        result = 31 * result + totalText.hashCode()
        result = 31 * result + (isWishlistIconVisible?.hashCode() ?: 0)
        result = 31 * result + (wishlistRemovedMessage?.hashCode() ?: 0)
        result = 31 * result + (wishlistAddedMessage?.hashCode() ?: 0)
        result = 31 * result + (wishlistIcon?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property as name=value.
     */
    override fun toString(): String {
        return "PeltedorProductLayerItem(products=$products, ctaType=$ctaType, bottomSheetPurchaseButtonText=$bottomSheetPurchaseButtonText, bottomSheetPurchaseButtonBgColor=$bottomSheetPurchaseButtonBgColor, bottomSheetPurchaseButtonTextColor=$bottomSheetPurchaseButtonTextColor, isBottomSheetPurchaseButtonIconVisible=$isBottomSheetPurchaseButtonIconVisible, bottomSheetPurchaseButtonIcon=$bottomSheetPurchaseButtonIcon, isBottomSheetQuantityVisible=$isBottomSheetQuantityVisible, isBottomSheetDescriptionVisible=$isBottomSheetDescriptionVisible, isBottomSheetSalesPriceVisible=$isBottomSheetSalesPriceVisible, isBottomSheetPriceVisible=$isBottomSheetPriceVisible, bottomSheetMaxVariantCount=$bottomSheetMaxVariantCount, bottomSheetDescriptionTitle=$bottomSheetDescriptionTitle, successButtonCartText=$successButtonCartText, successButtonBackText=$successButtonBackText, successMessage=$successMessage, isSuccessIconVisible=$isSuccessIconVisible, successCartButtonBgColor=$successCartButtonBgColor, successCartButtonTextColor=$successCartButtonTextColor, isSuccessCartButtonIconVisible=$isSuccessCartButtonIconVisible, successCartButtonIcon=$successCartButtonIcon, successBackButtonTextColor=$successBackButtonTextColor, successBackButtonBgColor=$successBackButtonBgColor, checkoutButtonText=$checkoutButtonText, totalText=$totalText, isWishlistIconVisible=$isWishlistIconVisible, wishlistRemovedMessage=$wishlistRemovedMessage, wishlistAddedMessage=$wishlistAddedMessage, wishlistIcon=$wishlistIcon)"
    }
}
