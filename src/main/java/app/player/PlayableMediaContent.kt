package app.player

/**
 * Which side of a playing item is shown: none chosen yet, its sound only, or its video (video
 * podcasts). The player service and the screens send it to each other by ordinal, so a missing
 * extra (0) reads as [NONE].
 */
enum class PlayableMediaContent {
    NONE,
    AUDIO,
    VIDEO
}
