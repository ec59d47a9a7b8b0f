package app.extensions

import com.sysabex.gncplay.view.fragment.search.history.HistoryItem

/**
 * Whether a search-history entry counts as explicit content: an explicit item of a type the
 * explicit setting applies to (albums and podcasts are never dimmed or redirected), as for search
 * results (com.sysabex.model.isExplicitVisibleExceptAlbumAndPodcast).
 */
fun HistoryItem.isSearchableHistoryItem(): Boolean =
    !(type == "album" || type == "podcast") && isExplicit
