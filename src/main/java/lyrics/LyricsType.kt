package lyrics

/**
 * How a song's lyrics come: synced to the playback time, as plain (unsynced) text, or as a short
 * snippet. The server sends the name (`LyricsType.valueOf(type)`).
 */
enum class LyricsType {
    SYNC,
    ASYNC,
    SNIPPET
}
