/*
 * Maps the id of a chosen SelectOption to the sort object that a list screen applies, with one
 * function per item type. Every mapper treats id 0 and any unknown id alike, returning the default
 * or no-op choice, and builds its comparator with true only for id 1.
 */
package ui.order.dialogs

import app.album2.AlbumNameComparator
import app.playlists.CollatorComparator
import app.playlists.ItemComparator
import app.playlists.NoOpComparator
import app.podcast.PodcastSelector
import app.sort.DefaultSort
import app.sort.EnabledSelectFilter
import app.sort.PlaylistSort
import artist.list.ArtistComparator
import episodes.EpisodeNameComparator
import sybetra.SybeTraNameComparator
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.SybeTra
import com.sysabex.model.Podcast
import com.sysabex.model.VideoPlayList

// Id 1 is the sort-by-name option; any other id keeps the default order.
fun SelectOption.toSelector(): PlaylistSort {
    // Unlike the other mappers, id 1 here yields an EnabledSelectFilter, not an ItemComparator.
    return when (this.id) {
        0 -> DefaultSort()
        1 -> EnabledSelectFilter(true)
        else -> DefaultSort()
    }
}

/**
 * Example: the id-1 option from SingleSelectOptionsDialog.getOptions gives
 * SybeTraNameComparator(true), while id 0 or 7 gives NoOpComparator.
 */
fun SelectOption.toSybeTraSelector(): ItemComparator<SybeTra> {
    return when (this.id) {
        0 -> NoOpComparator()
        1 -> SybeTraNameComparator(true)
        else -> NoOpComparator()
    }
}

fun SelectOption.toEpisodeSelector(): ItemComparator<EpisodeWrapper> {
    return when (this.id) {
        0 -> NoOpComparator()
        1 -> EpisodeNameComparator(true)
        else -> NoOpComparator()
    }
}

fun SelectOption.toAlbumSelector(): ItemComparator<Album> {
    return when (this.id) {
        0 -> NoOpComparator()
        1 -> AlbumNameComparator(true)
        else -> NoOpComparator()
    }
}

fun SelectOption.toArtistSelector(): ItemComparator<Artist> {
    return when (this.id) {
        0 -> NoOpComparator()
        1 -> ArtistComparator(true)
        else -> NoOpComparator()
    }
}

fun SelectOption.toPodcastSelector(): ItemComparator<Podcast> {
    return when (this.id) {
        0 -> NoOpComparator()
        1 -> PodcastSelector(true)
        else -> NoOpComparator()
    }
}

fun SelectOption.toVideoPlayListSelector(): ItemComparator<VideoPlayList> {
    return when (this.id) {
        0 -> NoOpComparator()
        // CollatorComparator compares nullable lists; it serves the non-null list as it is.
        @Suppress("UNCHECKED_CAST")
        1 -> CollatorComparator(true) as ItemComparator<VideoPlayList>
        else -> NoOpComparator()
    }
}
