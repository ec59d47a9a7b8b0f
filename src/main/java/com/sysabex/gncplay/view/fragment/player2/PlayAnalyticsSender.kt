/*
 * Asks the un-hide use case to restore a media item for a playlist and, only on success, tells the
 * UI to play that media.
 */
package com.sysabex.gncplay.view.fragment.player2

import com.sysabex.api.getData
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import uievent.PlayMedia
import app.playlist6.RemoveMediaFromPlaylistUseCase

suspend fun PlayerViewModel.sendPlayAnalytics(
    playlistId: String,
    media: BaseMedia,
    mediaSource: FizyMediaSource
) {
    // The direction is always PLAYER for calls made from here.
    val params = RemoveMediaFromPlaylistUseCase.Params(playlistId, media, AnalyticsDirection.PLAYER, mediaSource)
    // A missing result from getData counts as failure, so no play event follows.
    val unHideResult = unHideMediaUseCase.invoke(params).getData() ?: false
    if (unHideResult) {
        sendEvent(PlayMedia(media, mediaSource, false))
    }
}
