/*
 * Names the five playback states an audiobook can be in.
 */
package app.audiobook.ui

enum class PlaybackState {
    IDLE,
    PLAYING,
    PAUSED,
    CONTINUE,
    COMPLETED
}
