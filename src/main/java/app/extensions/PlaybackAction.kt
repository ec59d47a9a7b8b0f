/*
 * Playback commands as plain constants, with NONE meaning no action.
 */
package app.extensions

enum class PlaybackAction {
    NONE,
    PLAY,
    PLAY_CROSSFADE,
    PLAY_AND_CHANGE_MEDIA_CONTENT,
    STOP,
    PAUSE,
    SKIP,
    PREV,
    SKIP_TO_POSITION,
    SEEK,
    PLAY_FROM_ID,
    SHUFFLE_AND_PLAY,
    ADD_TO_NEXT,
    PLAY_FROM_SEARCH,
    FAST_FORWARD,
    REWIND
}
