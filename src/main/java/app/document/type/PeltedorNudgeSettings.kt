/*
 * Holds three optional integer settings, each defaulting to null when absent from the serialized
 * data.
 */
package app.document.type

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.fentavio.peltedor.data.PeltedorNudgeSettings")
data class PeltedorNudgeSettings(
    val frequency: Int? = null,

    val max: Int? = null,

    val start: Int? = null,
)
