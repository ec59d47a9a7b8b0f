package app.playlist7

/**
 * Declaration order fixes the ordinals, so reordering changes any ordinal-based use.
 */
enum class PlaylistType {
    NONE,
    SONG_PLAYLIST,
    VIDEO_PLAYLIST,
    EPISODE_PLAYLIST,
    AUDIO_BOOK_CHAPTERS

}
