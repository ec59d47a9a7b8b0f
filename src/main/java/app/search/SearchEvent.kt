package app.search

import com.sysabex.model.ShuffleUrlResult

/**
 * Search operation events for playing songs.
 * Each value carries the data of its event.
 */
sealed interface SearchEvent {
    /**
     * These are plain classes, so two events carrying equal data are still unequal.
     */
    class PlaySong(val data: SearchEventData) : SearchEvent

    class PlayAll(val data: SearchEventData) : SearchEvent

    /**
     * This is the only event that carries a ShuffleUrlResult instead of SearchEventData.
     */
    class ShuffleUrl(val data: ShuffleUrlResult) : SearchEvent

    class PlayLyrics(val data: SearchEventData) : SearchEvent

    class AddToQueue(val data: SearchEventData) : SearchEvent

    class PlayNext(val data: SearchEventData) : SearchEvent

    class PlayFromList(val data: SearchEventData) : SearchEvent

}
