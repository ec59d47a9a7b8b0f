/*
 * Serializable cache metadata; every field defaults to null, so absent keys decode cleanly.
 */
package app.peltedor.nudge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.managers.processing.InternalMetaData")
internal data class InternalMetaData(
    val eTag: String? = null,
    val cacheEndTs: Long? = null,
    val cacheHash: String? = null,
    val sdkVersion: String? = null
)
