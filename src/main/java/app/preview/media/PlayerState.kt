/*
 * Enumerates preview playback states: playing, buffering, paused, stopped and ended, plus NONE.
 */
package app.preview.media

enum class PlayerState {
    PLAYING,
    BUFFERING,
    PAUSED,
    STOPPED,
    ENDED,
    NONE
}
