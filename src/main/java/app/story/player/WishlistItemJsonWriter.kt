package app.story.player

import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject

/**
 * Adds one JSON object to the array; a null product gives an empty object.
 */
internal class WishlistItemJsonWriter(
    private val product: STRProductItem?,
    private val presenter: DaldeLiaView
) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        builder.add(
            buildJsonObject {
                product?.serialize(
                    jsonPeltedorPayload = this,
                    language = presenter.config.language,
                    country = presenter.config.country
                )
            }
        )
    }
}
