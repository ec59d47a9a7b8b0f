/*
 * Turns a raw nudge response into a NudgeResponse using the user data from the init config. Each
 * @{key} placeholder is replaced first, then the text is decoded. Every group that names user-data
 * keys then gets the matching values and a missing-data flag. Any exception yields null.
 */
package app.peltedor.nudge

import app.document.type.NudgeResponse
import com.fentavio.peltedor.BaseInit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

internal class NudgeDataParser {
    private val json by lazy(JsonHolder)
    /**
     * Non-greedy, so "@{a}@{b}" gives two matches with keys a and b, not one spanning both.
     */
    private val placeholderRegex = Regex("@\\{(.+?)\\}")

    @Suppress("TooGenericExceptionCaught")
    fun parse(peltedorInit: BaseInit, response: String): NudgeResponse? {
        return try {
            var payload = response
            // With no user data, the placeholders stay in the text as they are.
            if (peltedorInit.config.userData.keys.isNotEmpty()) {
                val builder = StringBuilder()
                var i = 0
                placeholderRegex.findAll(input = response).forEach { match ->
                    val find = match.groupValues.lastOrNull() ?: return@forEach
                    builder.append(payload.substring(i, match.range.first))
                    // Unknown placeholders are kept as they appear in the response
                    builder.run {
                        // Values are escaped as JSON string content before insertion.
                        peltedorInit.config.userData[find]?.let { append(escapeJson(it.toString())) }
                            ?: match.groupValues.firstOrNull()?.let { append(it) }
                    }

                    // i marks where the next copy starts, so a match spanning 4..9 sets it to 10.
                    i = 1 + match.range.last
                }
                // Copies the text after the last match, or the whole response when nothing
                // matched.
                builder.append(payload.substring(i, payload.length))
                payload = builder.toString()
            }

            val nudgeResponse =
                json.decodeFromString(deserializer = NudgeResponse, string = payload)

            for (group in nudgeResponse.groups) {
                val keys = group.userDataKeys
                if (keys.isNullOrEmpty()) {
                    continue
                }

                val initKeys = peltedorInit.config.userData.keys
                // For group keys [a, b] and init keys {a}, the group is flagged as missing data.
                group.hasMissingUserData = initKeys.isEmpty() || !initKeys.containsAll(keys)

                group.userData = peltedorInit.config.userData
                    ?.filterKeys { keys.contains(it) }
            }

            return nudgeResponse

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * JsonPrimitive renders a quoted, escaped string, and dropping its first and last character
     * leaves only the escaped content.
     */
    private fun escapeJson(value: String): String =
        JsonPrimitive(value).toString().let { it.substring(1, it.length - 1) }

    private object JsonHolder : () -> Json {
        override operator fun invoke(): Json {
            return Json(builderAction = JsonConfig)
        }
    }
}
