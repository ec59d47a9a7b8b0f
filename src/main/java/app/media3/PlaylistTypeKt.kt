/*
 * Maps a playlist to a ListType by testing predicates in a fixed order, where the first match
 * wins. The result is memoized in a file-level map keyed by the Playlist, so later reads return
 * the stored type without testing again.
 */
package app.media3

import app.extensions.isArtistRadio
import app.extensions.isDailyMix
import app.extensions.isDiscoverWeekly
import app.extensions.isLikedSongsById
import app.extensions.isLikedSongsType
import app.extensions.isLongTlPlaylist
import app.extensions.isNostalgiaPlaylist
import app.extensions.isOwnPlaylist
import app.extensions.isSongRadioPlaylist
import app.extensions.isTlPlaylist
import com.sysabex.model.Playlist

/**
 * Lookups use Playlist's equals and hashCode. No code here removes entries, so the map keeps one
 * entry for each distinct playlist it has resolved.
 */
private val cache = mutableMapOf<Playlist, ListType>()

// The resolved type is cached per playlist instance.
val Playlist.typeOf: ListType
    get() = cache.getOrPut(this) {
        // Order decides overlaps. For example, a playlist that is both a timeline list and a daily
        // mix resolves to a timeline type, because isTlPlaylist is tested first.
        when {
            isLikedSongsById() -> ListType.LikedList
            isLikedSongsType() -> ListType.LikedList
            isDiscoverWeekly() -> ListType.WeeklyList
            // The long check is consulted only for timeline playlists. It picks between the two
            // timeline types.
            isTlPlaylist() -> when {
                isLongTlPlaylist() -> ListType.TimelineTopList
                else -> ListType.TimelineList
            }

            isDailyMix() -> ListType.DailyMixList
            isSongRadioPlaylist() -> ListType.SongRadioList
            isArtistRadio() -> ListType.ArtistRadioList
            isNostalgiaPlaylist() -> ListType.NostalgiaList
            isOwnPlaylist() -> ListType.IndividualList
            else -> ListType.ReadyList
        }
    }
