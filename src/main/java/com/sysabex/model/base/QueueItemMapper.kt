/*
 * Rebuilds BaseMedia models from queue items by parsing the Gson snapshot that the mappers store
 * under "extra.media.base.model". Missing extras, an empty string or a parse failure all give
 * null, and the list form drops those entries.
 */
package com.sysabex.model.base

import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.model.util.GsonProvider

object QueueItemMapper {
    @JvmStatic
    fun toBaseMedia(item: MediaSessionCompat.QueueItem): BaseMedia? {
        val json = item.description.extras?.getString("extra.media.base.model", "") ?: ""
        return if (json.isNotEmpty()) {
            try {
                GsonProvider.getGson().fromJson(json, BaseMedia::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    @JvmStatic
    fun toBaseMediaList(list: List<MediaSessionCompat.QueueItem>?): ArrayList<BaseMedia> =
        ArrayList(list?.mapNotNull { toBaseMedia(it) }.orEmpty())
}
