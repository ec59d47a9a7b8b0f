/*
 * Turns a JSON array of old offline feeds, as written by Gson, into ListenEventEntity rows. The
 * array is parsed, the first feed with a user id and at least one listen event is chosen, and that
 * feed's user id must be all digits. Its events are kept only when both songId and time are
 * present and songId is all digits. A missing input, a failed check or any exception gives an
 * empty list.
 */
package com.sysabex.gncplay.feedOffline.old

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sysabex.gncplay.feedOffline.model.ListenEventEntity

/**
 * Checks every code point of the string for being a digit
 */
fun String.isDigitsOnly(): Boolean {
    var i = 0
    while (i < length) {
        val codePoint = Character.codePointAt(this, i)
        if (!Character.isDigit(codePoint)) return false
        // Steps by code point size, so a surrogate pair is checked as one character; an empty
        // string returns true.
        i += Character.charCount(codePoint)
    }
    return true
}

/**
 * Migrates data to new format from [OldOfflineFeed] stored as JSON along with Gson
 */
fun migrateOldListenEventToNew(feedString: String?): List<ListenEventEntity> {
    return try {
        if (feedString.isNullOrEmpty()) return emptyList()
        val list = GsonBuilder()
                .create()
                .fromJson<List<OldOfflineFeed>>(feedString, object : TypeToken<List<OldOfflineFeed>>() {}.type)
                ?: return emptyList()

        // Only the first qualifying feed is migrated; later feeds in the array are ignored.
        val oldOfflineFeed = list.asSequence()
                .filterNotNull()
                .filter { !it.userId.isNullOrEmpty() }
                .filter { it.listenEvents?.isNullOrEmpty()?.not() ?: false }
                .toList()
                .firstOrNull()
                ?: return emptyList()

        // Guards the later toLong; a digit string too long for Long still throws there and ends in
        // the catch.
        if (oldOfflineFeed.userId?.isDigitsOnly() != true) return emptyList()

        oldOfflineFeed.listenEvents
                ?.filterNotNull()
                ?.filter {
                    // The emptiness checks run before the !! on songId, so it cannot throw here.
                    it.songId.isNullOrEmpty().not() &&
                            it.time.isNullOrEmpty().not() &&
                            it.songId!!.isDigitsOnly()
                }
                ?.map {
                    ListenEventEntity(
                            userId = oldOfflineFeed.userId!!.toLong(),
                            songId = it.songId!!,
                            time = it.time!!
                    )
                }
                ?: emptyList()

    } catch (e: Exception) {
        // A single bad event or a parse error discards the whole migration, not just that entry.
        emptyList()
    }
}
