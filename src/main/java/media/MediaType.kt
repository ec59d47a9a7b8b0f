package media

/**
 * None comes first, so its ordinal is zero.
 */
enum class MediaType {
    None, Song, Radio, Episode, Video
}
