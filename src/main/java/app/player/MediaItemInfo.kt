/*
 * Wraps optional media metadata in one of four sealed subtypes that differ only by class, so the
 * subtype itself carries the meaning. The only behaviour is toString, which builds an
 * ExtractedEvent from the metadata's description and bundle and prints the subtype's class name
 * with the event's media id and name. Building the event also queries the IOManager singleton for
 * the cache expiry.
 */
package app.player

import android.support.v4.media.MediaMetadataCompat
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString

sealed class MediaItemInfo(private val mediaMetadata: MediaMetadataCompat?) {
    override fun toString(): String {
        // The event is built twice per call. With null metadata both fields print as null, giving
        // for example app.player.MediaItemInfo$FirstMetadataInfo - null - null.
        return "${this::class.java.name} - ${mediaMetadata?.extractedMetadataEvent()?.mediaId} - ${mediaMetadata?.extractedMetadataEvent()?.mediaName}"
    }

    private fun MediaMetadataCompat.extractedMetadataEvent(): ExtractedEvent {
        // The media type comes from the description extras, not the bundle, and falls back to 0
        // when either is missing.
        val mediaType = description?.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
        // Missing string fields become empty strings and the source code becomes -1; album and
        // artist ids and names are trimmed but stay null when the bundle is null.
        return ExtractedEvent(
            description?.mediaId ?: "",
            description?.title?.toString() ?: "",
            bundle?.getString("extra.media.album.id", "")?.trim(),
            bundle?.getString("android.media.metadata.ALBUM", "")?.trim(),
            bundle?.getString("extra.media.artist.id", "")?.trim(),
            description?.subtitle?.toString() ?: "",
            bundle?.getString("extra.media.main.artists.name") ?: "",
            bundle?.getString("extra.media.featured.artists.name") ?: "",
            bundle?.getString("extra.media.album.provider", "")?.trim(),
            mediaType,
            sourceCode = bundle?.getLong("extra.media.source.code", -1L)?.toInt() ?: -1,
            sourceId = bundle?.getString("extra.media.source.list_id", ""),
            sourceName = bundle?.getString("extra.media.source.list_name", ""),
            sourceMoodName = bundle?.getString("extra.media.source.mood", ""),
            playTypeString = getConnectionTypeString(
                IOManager.getInstance().getCacheExpiry(description?.mediaId ?: "", mediaType)
            ),
            uri = description?.mediaUri?.toString() ?: "",
            sourcePlaylistType = bundle?.getString("extra.media.source.list_type_string", "") ?: "",
            clusterTypeString = bundle?.getString("extra.media.source.cluster_type_string", "") ?: "",
            container = bundle?.getString("extra.media.source.container", "") ?: "",
            categoryName = bundle?.getString("extra.media.album.provider", "") ?: "",
            categoryIdList = bundle?.getString("extra.media.album.provider.id", "") ?: "",
            author = bundle?.getString("extra_media_author", "") ?: ""
        )
    }

    class FirstMetadataInfo(mediaMetadata: MediaMetadataCompat?) : MediaItemInfo(mediaMetadata)
    class SecondMetadataInfo(mediaMetadata: MediaMetadataCompat?) : MediaItemInfo(mediaMetadata)
    class ThirdMetadataInfo(mediaMetadata: MediaMetadataCompat?) : MediaItemInfo(mediaMetadata)
    class FourthMetadataInfo(mediaMetadata: MediaMetadataCompat?) : MediaItemInfo(mediaMetadata)
}
