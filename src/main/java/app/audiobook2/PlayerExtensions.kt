/*
 * Treats a controller whose position is 1 or 2 as playing; a null controller never counts as
 * playing.
 */
package app.audiobook2

import com.sysabex.gncplay.player.PlayerController

// ---- PlayerController ----

fun PlayerController?.isPlayingState(): Boolean =
    this?.position == 2L ||
        this?.position == 1L

fun PlayerController.isPlayingOverThreshold(): Boolean =
    isPlayingState() && bufferedPosition > 3000L
