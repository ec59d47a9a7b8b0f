/*
 * Lists playback commands: play, pause, next, previous, stop and a play-or-pause toggle.
 */
package app.playback

enum class PlaybackAction {
    PLAY,
    PAUSE,
    NEXT,
    PREVIOUS,
    STOP,
    PLAY_OR_PAUSE
}
