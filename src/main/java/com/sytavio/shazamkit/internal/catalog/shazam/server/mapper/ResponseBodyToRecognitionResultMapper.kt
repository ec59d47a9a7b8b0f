/*
 * Builds a RecognitionResult from a server response body and the signature that was sent. Each
 * server match is joined by id to a shazamSongs resource, then through its relationships to song
 * and music-video resources, to fill a MediaItem. Matches without an id are dropped, and so are
 * those lacking a title or an artist. Retry timing comes from results.retry. Artwork URL building
 * is injected as a function.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import app.shazam.signature.MediaItem
import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Match as ServerMatch
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Resources
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongAttributes
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import java.net.URL

internal class ResponseBodyToRecognitionResultMapper(
    private val mapArtworkToURL: (Artwork) -> URL?,
) : (Signature, ResponseBody) -> RecognitionResult {
    override fun invoke(signature: Signature, responseBody: ResponseBody): RecognitionResult {
        // Matches keep the server's order, and a missing results or matches list yields an empty
        // list.
        val matches = responseBody.results?.matches.orEmpty()
            .mapNotNull {
                buildRichMatch(
                    it,
                    responseBody.resources,
                    signature
                )
            }
            .filter { containsMinimumDescriptionForAMatch(it) }

        return RecognitionResult(
            matches = matches,
            retryMs = responseBody.results?.retry?.retryInMilliseconds,
            recordingIntermissionInSeconds = ((responseBody.results?.retry?.recordingIntermissionInMilliseconds ?: 0L) / MILLIS_IN_A_SECOND).toInt()
        )
    }

    private fun buildRichMatch(match: ServerMatch, resources: Resources?, signature: Signature): Match? {
        // Returning null here makes mapNotNull in invoke drop the match.
        val key = match.id ?: return null
        val shazamSong = resources?.shazamSongs?.shazamSongs?.get(key)
        // Song ids with no entry in resources.songs are skipped. Only the first resolved song
        // supplies song attributes, and only that song's music videos are considered.
        val associatedSongs = shazamSong?.relationships?.songs?.data.orEmpty()
            .mapNotNull { resources?.songs?.songs?.get(it.id) }
        val associatedMusicVideos = associatedSongs.firstOrNull()?.relationships?.musicVideos?.data.orEmpty().mapNotNull { resources?.musicVideos?.resourcesMusicVideos?.get(it.id) }

        // Attempt to map the values from a 'well known' source. If the 'well known' source is null, we will try
        // and get the information from shazamSongs.

        // Song level attributes
        val title = associatedSongs.firstOrNull()?.attributes?.name ?: shazamSong?.attributes?.name
        val album = associatedSongs.firstOrNull()?.attributes?.artistName ?: shazamSong?.attributes?.artistName
        val artist = associatedSongs.firstOrNull()?.attributes?.artistName ?: shazamSong?.attributes?.artistName
        // A malformed URL string throws MalformedURLException here, which propagates out of
        // invoke.
        val shazamUrl =
            shazamSong?.attributes?.shazamUrl?.let { URL(it) }
        val songId = associatedSongs.firstOrNull()?.id
        val songDeepLinkURL =
            associatedSongs.firstOrNull()?.attributes?.url?.let { URL(it) }
        val artworkURL = associatedSongs.firstOrNull()?.attributes?.artwork?.let(mapArtworkToURL)
        val isrc = associatedSongs.firstOrNull()?.attributes?.isrc
        // This is null when there is no associated song. Otherwise it is true only when
        // contentRating equals "explicit" exactly.
        val isExplicitLyrics = associatedSongs.firstOrNull()?.attributes?.let(::isRatingExplicit)
        val genres = associatedSongs.firstOrNull()?.attributes?.genreNames.orEmpty()

        // Music Video level attributes
        val videoDeepLinkURL =
            associatedMusicVideos.firstOrNull()?.attributes?.url?.let(::URL)

        val mediaItem = MediaItem.create(
            key,
            title,
            album,
            artist,
            shazamUrl,
            songDeepLinkURL,
            songId,
            artworkURL,
            videoDeepLinkURL,
            genres,
            isExplicitLyrics,
            isrc
        )

        // Offset and skew values are null when no shazamSong resource matched the id. The
        // timestamp always comes from the signature.
        return Match(
            shazamSong?.meta?.offsetInSeconds,
            shazamSong?.meta?.speedSkew,
            shazamSong?.meta?.frequencySkew,
            signature.audioStartTimestamp,
            mediaItem
        )
    }

    /**
     * A match with no associated song can still pass, because title and artist fall back to the
     * shazamSong attributes.
     */
    private fun containsMinimumDescriptionForAMatch(match: Match): Boolean {
        return match.mediaItem.title.isNullOrBlank().not() && match.mediaItem.artist.isNullOrBlank().not()
    }

    private fun isRatingExplicit(attributes: ResourcesSongAttributes): Boolean {
        return attributes.contentRating == RATING_EXPLICIT
    }

    private companion object {
        const val RATING_EXPLICIT = "explicit"
        const val MILLIS_IN_A_SECOND = 1000
    }
}
