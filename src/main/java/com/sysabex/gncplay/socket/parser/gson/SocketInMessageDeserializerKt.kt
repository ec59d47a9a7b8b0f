/*
 * Reified helper that lets deserializers name a target type, generic lists included, without
 * building a TypeToken by hand.
 */
@file:JvmName("SocketInMessageDeserializerKt")

package com.sysabex.gncplay.socket.parser.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

inline fun <reified T> JsonDeserializationContext.deserialize(jsonElement: JsonElement): T =
    deserialize<T>(jsonElement, object : TypeToken<T>() {}.type)
