/*
 * Json builder action, used by NudgeDataParser, that makes decoding ignore unknown keys.
 */
package app.peltedor.nudge

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
