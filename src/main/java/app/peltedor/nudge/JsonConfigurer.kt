/*
 * Configures a Json builder to skip unknown keys instead of failing to decode.
 */
package app.peltedor.nudge

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            ignoreUnknownKeys = true
        }
    }
}
