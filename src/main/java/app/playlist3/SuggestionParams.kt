/*
 * Carries the song id that SongMediaUseCase uses to find cached songs.
 */
package app.playlist3

data class SuggestionParams(
    var songId: String,
)
