/*
 * Sends a ShowResult event for a related media item, tagged with where the current playback came
 * from. The source details are read from the current media metadata and its bundle.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.model.base.FizyMediaSource
import media.Payload
import media.RelatedMedia
import uievent.ShowResult

suspend fun PlayerViewModel.refreshCurrentSource(related: RelatedMedia) {
    val media = related.media
    // Defaults to an empty string when there is no metadata or no such key.
    val fizyActionFrom = mediaMetadata.value?.getString("extra.media.source.string") ?: ""
    // Unlike the line above, this requires mediaMetadata to be set, because a null value throws. A
    // missing bundle gives FizyMediaSource.UNKNOWN instead.
    val fizyMediaSource = mediaMetadata.value!!.bundle?.let {
        FizyMediaSource(
            it.getLong("extra.media.source.code").toInt(),
            it.getString("extra.media.source.list_id", ""),
            it.getString("extra.media.source.list_name", ""),
            it.getLong("extra.media.source.list_type", 0L).toInt(),

            it.getString("extra.media.source.list_type_string", ""),
            it.getString("extra.media.source.cluster_type_string", ""),
            it.getString("extra.media.source.container", ""),
        ).apply {
            // Search text and action origin are set after construction, and each defaults to
            // empty.
            this.searchText = it.getString("extra.media.search.text", "")
            this.actionFrom = it.getString("extra.media.source.action.from", "")
        }
    } ?: FizyMediaSource.UNKNOWN

    // The related media is paired with the current source values, not with the source of the
    // related item.
    sendEvent(ShowResult(Payload(media, fizyActionFrom, fizyMediaSource, false)))
}
