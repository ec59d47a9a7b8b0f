/*
 * Maps each media kind to a fixed string tag, with the list kinds using "listall" and
 * "videolistall".
 */
package app.media4

enum class MediaType(val type: String) {

    UNKNOWN("unknown"),
    SONG("song"),
    ARTIST("artist"),
    ALBUM("album"),
    VIDEO("video"),
    SONG_LIST("listall"),
    VIDEO_LIST("videolistall"),
    PODCAST("podcast"),
    EPISODE("episode"),
    AUDIOBOOK("audiobook")
}
