/*
 * Kind of a story group; each constant is read from and written to JSON under its SerialName
 * string.
 */
package com.fentavio.peltedor

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class DaldeLiaType {
    @SerialName("default") Default,
    @SerialName("live") Live,
    @SerialName("ad") Ad,
    @SerialName("automated") AUTOMATED,
}
