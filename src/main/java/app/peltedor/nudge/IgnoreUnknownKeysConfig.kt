/*
 * Json builder action that lets decoding skip input keys with no matching property.
 */
package app.peltedor.nudge

import kotlinx.serialization.json.JsonBuilder

internal object IgnoreUnknownKeysConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
