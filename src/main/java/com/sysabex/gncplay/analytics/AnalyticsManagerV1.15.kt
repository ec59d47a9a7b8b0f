package com.sysabex.gncplay.analytics

import app.capability.CapabilityListener
import app.download.IOManager
import android.support.v4.media.MediaMetadataCompat
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.DaldeLia
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia

// Forwards analytics events, such as player, search, peltedor and timeline events, to each provider.
class AnalyticsManagerV1 : CapabilityListener {
    companion object {

        /**
         * Shared by every instance through the companion object. Every send method reads it, so it
         * must be assigned before the first call, or Kotlin throws
         * UninitializedPropertyAccessException. An empty array makes every send a no-op.
         */
        private lateinit var providers: Array<AnalyticsProvider>

    }

    /**
     * A null compat is still forwarded, with data = null, so providers must accept a missing event
     * body.
     */
    fun sendMaxiPlayerPopOverEvent(compat: MediaMetadataCompat?, direction: PlayerAnalyticsDirection?, label: String) {
        val data: ExtractedEvent? = compat?.let {
            // The media type comes from the description extras, not the metadata bundle. A missing
            // key or missing extras gives 0.
            val mediaType = it.description?.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
            // An absent id becomes "", and that empty id is still passed to getCacheExpiry when
            // working out streamingType.
            val mediaId = it.description?.mediaId ?: ""
            // Missing strings mostly become "", but the fields read with ?.trim() or without a
            // trailing ?: stay null when the bundle is null. sourceCode falls back to -1, not 0.
            // albumProvider and mediaProviderName read the same key, and only albumProvider is
            // trimmed.
            ExtractedEvent(
                    mediaId = mediaId,
                    songHeader = it.description?.title?.toString() ?: "",
                    albumId = it.bundle?.getString("extra.media.album.id", "")?.trim(),
                    albumHeader = it.bundle?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")?.trim(),
                    artistId = it.bundle?.getString("extra.media.artist.id", "")?.trim(),
                    artistHeader = it.description?.subtitle?.toString() ?: "",
                    mainArtists = it.bundle?.getString("extra.media.main.artists.name") ?: "",
                    featuredArtists = it.bundle?.getString("extra.media.featured.artists.name") ?: "",
                    albumProvider = it.bundle?.getString("extra.media.album.provider", "")?.trim(),
                    mediaType = mediaType,
                    sourceCode = it.bundle?.getLong("extra.media.source.code", -1)?.toInt() ?: -1,
                    sourceListName = it.bundle?.getString("extra.media.source.list_name", ""),
                    sourceListId = it.bundle?.getString("extra.media.source.list_id", ""),
                    sourceMood = it.bundle?.getString("extra.media.source.mood", ""),
                    streamingType = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaId, mediaType.toInt())),
                    streamUrl = it.description?.mediaUri?.toString() ?: "",
                    listType = it.bundle?.getString("extra.media.source.list_type_string", "") ?: "",
                    clusterTypeString = it.bundle?.getString("extra.media.source.cluster_type_string", "") ?: "",
                    sourceContainer = it.bundle?.getString("extra.media.source.container", "") ?: "",
                    mediaProviderName = it.bundle?.getString("extra.media.album.provider", "") ?: "",
                    mediaProviderId = it.bundle?.getString("extra.media.album.provider.id", "") ?: "",
                    authorId = it.bundle?.getString("extra_media_author", "")  ?: "",

            )
        }
        // Providers are called in array order. An exception from one stops the rest from getting
        // this event, and the same holds for every forEach below.
        providers.forEach { provider ->
            provider.sendMaxiPlayerPopOverEvent(data = data, status = direction, changingStatus = label)
        }
    }

    fun sendMicrophoneClickedEvent() {
        providers.forEach { provider ->
            provider.sendMicrophoneClickedEvent()
        }
    }

    fun sendPreviewPlayerMixPlaylistEvent(baseMedia: BaseMedia) {
        // Only Song is handled. Any other BaseMedia sends nothing to any provider and raises no
        // error.
        when (baseMedia) {
            is Song -> {
                // The event is built inside the loop, so each provider gets its own ExtractedEvent
                // instance. sourceCode, sourceListId and sourceListName are passed without
                // defaults, unlike the string fields.
                providers.forEach { provider ->
                    provider.sendPreviewPlayerMixPlaylistEvent(data = ExtractedEvent(
                            mediaId = baseMedia.id ?: "",
                            songHeader = baseMedia.name ?: "",
                            albumHeader = baseMedia.album?.name ?: "",
                            albumId = baseMedia.album?.id ?: "",
                            artistId = baseMedia.artist?.id ?: "",
                            artistHeader = baseMedia.artist?.name ?: "",
                            mainArtists = baseMedia.mainArtistName ?: "",
                            featuredArtists = baseMedia.featuredArtistName ?: "",
                            albumProvider = baseMedia.album?.provider?.providerName ?: "",
                            sourceCode = baseMedia.sourceCode,
                            sourceListId = baseMedia.sourceListId,
                            sourceListName = baseMedia.sourceListName,
                            isSkippable = baseMedia.isHidden,
                            listType = baseMedia.listTypeString ?: "",
                            clusterTypeString = baseMedia.clusterTypeString ?: "",
                            sourceContainer = baseMedia.container ?: "",
                    )
                    )
                }
            }
        }
    }

    /**
     * Same Song-only filtering and per-provider event building as
     * sendPreviewPlayerMixPlaylistEvent; only the provider method differs.
     */
    fun sendPreviewPlayerPremiumEvent(baseMedia: BaseMedia) {
        when (baseMedia) {
            is Song -> {
                providers.forEach { provider ->
                    provider.sendPreviewPlayerPremiumEvent(data = ExtractedEvent(
                            mediaId = baseMedia.id ?: "",
                            songHeader = baseMedia.name ?: "",
                            albumHeader = baseMedia.album?.name ?: "",
                            albumId = baseMedia.album?.id ?: "",
                            artistId = baseMedia.artist?.id ?: "",
                            artistHeader = baseMedia.artist?.name ?: "",
                            mainArtists = baseMedia.mainArtistName ?: "",
                            featuredArtists = baseMedia.featuredArtistName ?: "",
                            albumProvider = baseMedia.album?.provider?.providerName ?: "",
                            sourceCode = baseMedia.sourceCode,
                            sourceListId = baseMedia.sourceListId,
                            sourceListName = baseMedia.sourceListName,
                            isSkippable = baseMedia.isHidden,
                            listType = baseMedia.listTypeString ?: "",
                            clusterTypeString = baseMedia.clusterTypeString ?: "",
                            sourceContainer = baseMedia.container ?: "",
                    )
                    )
                }
            }
        }
    }

    /**
     * Same Song-only filtering and per-provider event building as
     * sendPreviewPlayerMixPlaylistEvent; only the provider method differs.
     */
    fun sendPreviewPlayerShowEvent(baseMedia: BaseMedia) {
        when (baseMedia) {
            is Song -> {
                providers.forEach { provider ->
                    provider.sendPreviewPlayerShowEvent(data = ExtractedEvent(
                            mediaId = baseMedia.id ?: "",
                            songHeader = baseMedia.name ?: "",
                            albumHeader = baseMedia.album?.name ?: "",
                            albumId = baseMedia.album?.id ?: "",
                            artistId = baseMedia.artist?.id ?: "",
                            artistHeader = baseMedia.artist?.name ?: "",
                            mainArtists = baseMedia.mainArtistName ?: "",
                            featuredArtists = baseMedia.featuredArtistName ?: "",
                            albumProvider = baseMedia.album?.provider?.providerName ?: "",
                            sourceCode = baseMedia.sourceCode,
                            sourceListId = baseMedia.sourceListId,
                            sourceListName = baseMedia.sourceListName,
                            isSkippable = baseMedia.isHidden,
                            listType = baseMedia.listTypeString ?: "",
                            clusterTypeString = baseMedia.clusterTypeString ?: "",
                            sourceContainer = baseMedia.container ?: "",
                    )
                    )
                }
            }
        }
    }

    fun sendSearchScreenLansaFenEvent() {
        providers.forEach { provider ->
            provider.sendSearchScreenLansaFenEvent()
        }
    }

    fun sendSelectedSearchCategory(searchCategory: String) {
        providers.forEach { provider ->
            provider.sendSelectedSearchCategory(searchCategory)
        }
    }

    /**
     * A null group or story becomes an empty title. answer is sent as storyOutcomeItemId and
     * interaction as storyOutcomeItemText, so swapping the arguments swaps those fields.
     */
    fun sendPeltedorAnswer(group: DaldeLia?, story: Story?, answer: String, interaction : String) {
        providers.forEach { provider ->
            provider.sendStorlyAnswer(data = ExtractedEvent(
                    daldeLiaTitle = group?.title ?: "",
                    storyTitle = story?.title ?: "",
                    storyOutcomeItemId = answer,
                    storyOutcomeItemText = interaction
            ))
        }
    }

    /**
     * Null group or story titles are sent as "". Only the two titles are set on the event.
     */
    fun sendPeltedorClick(group: DaldeLia?, story: Story?) {
        providers.forEach { provider ->
            provider.sendStorlyClick(data = ExtractedEvent(
                    daldeLiaTitle = group?.title ?: "",
                    storyTitle = story?.title ?: ""
            ))
        }
    }

    /**
     * Null group or story titles are sent as "". Only the two titles are set on the event.
     */
    fun sendPeltedorShown(group: DaldeLia?, story: Story?) {
        providers.forEach { provider ->
            provider.sendPeltedorShown(data = ExtractedEvent(
                    daldeLiaTitle = group?.title ?: "",
                    storyTitle = story?.title ?: ""
            ))
        }
    }

    fun sendTimeLineShareEvent(screenName: String) {
        providers.forEach { provider ->
            provider.sendTimeLineShareEvent(screenName)
        }
    }

    fun sendTimeLineVideoEvent() {
        providers.forEach { provider ->
            provider.sendTimeLineVideoEvent()
        }
    }

}
