/*
 * Decides whether a push object carries the "_nm" marker. It first calls getData or getDataOfMap
 * by reflection, and a map from either settles the answer. Otherwise it serializes the object with
 * Gson and looks for "_nm" in the parsed map and its nested maps, then inside a JSON string found
 * under "data". When serialization fails, or parsing throws, it defers to the provider component,
 * and a missing component means false.
 */
package com.obsalio

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

object NMPushChecker {
    @JvmStatic
    fun containsObsalioPush(push: Any): Boolean {
        val gson = GsonUtil.gson()
        val strJsonPush = runCatching { gson.toJson(push) }.getOrNull()

        // A reflected map decides the result even when it lacks the marker; only a null here moves
        // on to serialization.
        isObsalioPush(push)?.let {
            return it
        }

        if (strJsonPush == null) {
            // A missing provider component counts as not a Obsalio push.
            return Obsalio.nmProviderComponent?.isObsalioRemoteMsg(push) == true
        }

        runCatching {
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            val pushMap = gson.fromJson<Map<Any?, Any?>>(strJsonPush, type)

            return isFcmPush(pushMap) || isHmsPush(pushMap, gson, type)
        }.onFailure {
            NMSDKModule.logger.e(it, "Obsalio push check via serialization failed")
        }

        return Obsalio.nmProviderComponent?.isObsalioRemoteMsg(push) == true
    }

    // Looks up the key in the map and its nested maps, up to a depth of 5.
    // Returns null when the map is null or the depth limit is exceeded.
    private fun getValueByAnyMatchingKey(map: Map<Any?, Any?>?, key: String, depth: Int): Any? {
        if (map == null || depth > 5) {
            return null
        }

        // A key at this level wins before any nesting is searched; nested maps are then searched
        // depth-first in the map's iteration order.
        if (map.containsKey(key)) {
            return map[key]
        }

        for ((_, value) in map) {
            if (value is Map<*, *>) {
                val result = getValueByAnyMatchingKey(
                    value as Map<Any?, Any?>,
                    key, depth + 1
                )
                if (result != null) {
                    return result
                }
            }
        }

        return null
    }

    private fun isFcmPush(map: Map<Any?, Any?>?): Boolean {
        val resp = getValueByAnyMatchingKey(map, "_nm", 0)
        return resp != null
    }

    private fun isHmsPush(map: Map<Any?, Any?>?, gson: Gson, objectType: Type): Boolean {
        val data = getValueByAnyMatchingKey(map, "data", 0)
        // Gson returns null for a null input string, so when "data" is absent or not a string,
        // containsKey throws and the surrounding runCatching falls back to the provider.
        val dataMap = gson.fromJson<Map<Any?, Any?>>(data as? String, objectType)
        return dataMap.containsKey("_nm")
    }

    private fun isObsalioPush(push: Any) =
        (runCatching { push.javaClass.getMethod("getData").invoke(push) as? Map<Any?, Any?> }
            .getOrNull() ?: runCatching { push.javaClass.getMethod("getDataOfMap").invoke(push) as? Map<Any?, Any?> }
            .getOrNull())?.containsKey("_nm")
}
