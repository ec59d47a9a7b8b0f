/*
 * Carries one Artist as an immutable value with data-class equality.
 */
package artist.list

import com.sysabex.model.Artist

data class DeleteArtistPayload(
    val artist: Artist
)
