package com.sytavio.shazamkit.internal.extensions

import com.google.gson.JsonElement

/**
 * The named member of a JSON object as a string; null when absent, JSON null or not an object.
 */
internal fun JsonElement.getStringMember(name: String): String? =
    takeIf { it.isJsonObject }
        ?.asJsonObject
        ?.get(name)
        ?.takeIf { it.isJsonPrimitive }
        ?.asString
