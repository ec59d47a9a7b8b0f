/*
 * Reified Gson.fromJson overload that captures the full generic type T through an anonymous
 * TypeToken subclass.
 */
@file:JvmName("SocketMessageParserKt")

package com.sysabex.gncplay.socket.parser.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String): T =
    fromJson<T>(json, object : TypeToken<T>() {}.type)
