package com.obsalio

import com.google.gson.JsonObject

/**
 * An in-app message waiting for presentation: [content] holds its texts ("t" title, "m" message,
 * "b" button), [action] runs when its button is tapped. [expirationTime] is in epoch milliseconds;
 * 0 or less means it never expires.
 */
class InAppMessage(
    val content: JsonObject?,
    val id: String?,
    val instanceId: String?,
    val action: JsonObject?,
    private val expirationTime: Long,
) {
    fun isExpired(): Boolean = expirationTime > 0 && System.currentTimeMillis() > expirationTime

    val title: String? get() = content?.get("t")?.takeIf { it.isJsonPrimitive }?.asString
    val message: String? get() = content?.get("m")?.takeIf { it.isJsonPrimitive }?.asString
    val buttonTitle: String? get() = content?.get("b")?.takeIf { it.isJsonPrimitive }?.asString
}
