/*
 * Sets up JSON decoding to skip keys that the target class lacks.
 */
package app.ads.parse

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(JsonBuilder: JsonBuilder) {
        JsonBuilder.ignoreUnknownKeys = true
    }
}
