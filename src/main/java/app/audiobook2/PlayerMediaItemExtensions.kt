/*
 * State checks on PlayerMediaItem that use Media3 Player states; both checks also require
 * playWhenReady to be true.
 */
package app.audiobook2

import androidx.media3.common.Player

// ---- PlayerMediaItem ----

fun PlayerMediaItem.isEndedAndPlayWhenReady(): Boolean =
    playbackState == Player.STATE_ENDED && playWhenReady

fun PlayerMediaItem.isPlayingOrBuffering(): Boolean =
    (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) && playWhenReady
