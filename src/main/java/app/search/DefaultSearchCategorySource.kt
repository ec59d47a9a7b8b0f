/*
 * Turns the search-suggestion type strings from getSearchSuggestions into an ordered list of
 * SearchCategory entries for the search page, each pairing a SearchCategoryType with its title
 * string resource. getCategories falls back to the fixed defaultTypes list when the suggestions
 * are empty, then maps each string to its enum value in input order. Strings that match no
 * SearchCategoryType.type are skipped, so only known categories reach the result.
 */
package app.search

import com.sysabex.gncplay.R
import app.extensions.getSearchSuggestions

/**
 * Default implementation of [SearchCategorySource]
 * uses values from [getSearchSuggestions]
 */
class DefaultSearchCategorySource : SearchCategorySource {

    //defaults types and order in case of "types" list from search suggestions are empty
    private val defaultTypes = listOf(
        "bestResult",
        "songs",
        "artists",
        "videos",
        "albums",
        "lists",
        "videolists",
        "podcasts",
        "episodes",
        "audiobooks",
        "youtube",
    )


    override fun getCategories(): List<SearchCategory> {
        // The suggestions decide both which categories appear and in what order; only a wholly
        // empty list triggers the defaults, not one holding only unknown strings.
        val suggestions = getSearchSuggestions()
        //fill with defaults
        val suggestedTypes = suggestions.ifEmpty { defaultTypes }
        val categories = mutableListOf<SearchCategory>()
        // Nothing removes duplicates, so a type listed twice yields two identical categories in
        // the result.
        suggestedTypes.forEach { suggestedType ->
            when (suggestedType) {
                // Each branch uses exact, case-sensitive string equality against the enum's type
                // value, so "Songs" would fall through to the else branch.
                SearchCategoryType.BEST_RESULT.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.BEST_RESULT,
                        resId = R.string.search_title_topresults
                    )
                }
                SearchCategoryType.SONGS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.SONGS,
                        resId = R.string.search_title_songs
                    )
                }
                SearchCategoryType.ARTISTS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.ARTISTS,
                        resId = R.string.search_title_artists
                    )
                }
                SearchCategoryType.VIDEOS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.VIDEOS,
                        resId = R.string.search_title_videos
                    )
                }
                SearchCategoryType.ALBUMS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.ALBUMS,
                        resId = R.string.search_title_albums
                    )
                }
                SearchCategoryType.LISTS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.LISTS,
                        resId = R.string.search_title_lists
                    )
                }
                SearchCategoryType.VIDEO_LISTS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.VIDEO_LISTS,
                        resId = R.string.search_title_video_lists
                    )
                }
                SearchCategoryType.PODCASTS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.PODCASTS,
                        resId = R.string.search_title_podcast
                    )
                }
                SearchCategoryType.EPISODES.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.EPISODES,
                        resId = R.string.search_title_podcast_episodes
                    )
                }
                SearchCategoryType.AUDIOBOOKS.type -> {
                    categories += SearchCategory(
                        type = SearchCategoryType.AUDIOBOOKS,
                        resId = R.string.search_title_audiobooks
                    )
                }
                else -> {
                    //ignored
                }
            }
        }
        // With the defaults, "youtube" has no SearchCategoryType and is dropped, leaving ten
        // categories from BEST_RESULT to AUDIOBOOKS; suggestions ["songs", "youtube", "artists"]
        // give SONGS then ARTISTS.
        return categories
    }
}
