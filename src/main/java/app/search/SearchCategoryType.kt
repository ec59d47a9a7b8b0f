package app.search

/**
 * Enum class for search category types.
 *
 * @param type string
 */
enum class SearchCategoryType(var type: String) {
    /**
     * These strings must match the suggestion entries read by DefaultSearchCategorySource.
     */
    BEST_RESULT("bestResult"), SONGS("songs"), ARTISTS("artists"), ALBUMS("albums"), LISTS("lists"), VIDEOS(
        "videos"
    ),
    VIDEO_LISTS("videolists"), PODCASTS("podcasts"), EPISODES("episodes"), AUDIOBOOKS("audiobooks")
}
