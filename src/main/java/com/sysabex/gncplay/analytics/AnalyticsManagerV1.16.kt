package com.sysabex.gncplay.analytics

import account.UserProvider
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.extractUser
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.base.capability.data.Capability
import com.sysabex.model.Song
import kotlin.jvm.JvmStatic
import lansafen.composeui.MatchedMediaData

// Forwards song, playback and screen events to every analytics provider.
object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Must be assigned before any method here runs; reading an unset lateinit property throws
     * UninitializedPropertyAccessException. Providers are called in array order, and an exception
     * from one stops the rest. An empty array makes every call a no-op.
     */
    private lateinit var providers: Array<AnalyticsProvider>
    /**
     * Like providers, this must be assigned before updateWithCapabilities runs, or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userProvider: UserProvider

    @JvmStatic
    fun sendRealScreenName(realScreenName: String?, policyId: String? = null) {
        providers.forEach { it.sendRealScreenName(realScreenName, policyId) }
    }

    /**
     * The event is built inside the loop, so each provider gets its own instance; three providers
     * mean three ExtractedEvent objects. Null string fields become "", while sourceCode,
     * sourceListId, sourceListName and isHidden pass through unchanged.
     */
    fun sendLansaFenPlayEvent(song: Song) {
        providers.forEach {
            it.sendLansaFenPlayEvent(
                ExtractedEvent(
                    id = song.id ?: "",
                    name = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    providerName = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceListId = song.sourceListId,
                    sourceListName = song.sourceListName,
                    isHidden = song.isHidden,
                    listType = song.listTypeString ?: "",
                    clusterType = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenTapAndSearchEvent() {
        providers.forEach {
            it.sendLansaFenTapAndSearchEvent()
        }
    }

    /**
     * This uses the same Song-to-event mapping as sendLansaFenPlayEvent; keep the copies
     * aligned when a field changes.
     */
    fun sendLansaFenFoundEvent(song: Song) {
        providers.forEach {
            it.sendLansaFenFoundEvent(
                ExtractedEvent(
                    id = song.id ?: "",
                    name = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    providerName = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceListId = song.sourceListId,
                    sourceListName = song.sourceListName,
                    isHidden = song.isHidden,
                    listType = song.listTypeString ?: "",
                    clusterType = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenNotFoundEvent() {
        providers.forEach {
            it.sendLansaFenNotFoundEvent()
        }
    }

    fun sendLansaFenReTryEvent() {
        providers.forEach {
            it.sendLansaFenReTryEvent()
        }
    }

    /**
     * This uses the same Song-to-event mapping as the play event, so only the provider method
     * differs.
     */
    fun sendLansaFenShareEvent(song: Song) {
        providers.forEach {
            it.sendLansaFenShareEvent(
                ExtractedEvent(
                    id = song.id ?: "",
                    name = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    providerName = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceListId = song.sourceListId,
                    sourceListName = song.sourceListName,
                    isHidden = song.isHidden,
                    listType = song.listTypeString ?: "",
                    clusterType = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenAddToListEvent(song: Song) {
        providers.forEach {
            it.sendLansaFenAddToListEvent(
                ExtractedEvent(
                    id = song.id ?: "",
                    name = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    providerName = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceListId = song.sourceListId,
                    sourceListName = song.sourceListName,
                    isHidden = song.isHidden,
                    listType = song.listTypeString ?: "",
                    clusterType = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenAddFavoriteEvent(song: Song) {
        providers.forEach {
            it.sendLansaFenAddFavoriteEvent(
                ExtractedEvent(
                    id = song.id ?: "",
                    name = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    providerName = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceListId = song.sourceListId,
                    sourceListName = song.sourceListName,
                    isHidden = song.isHidden,
                    listType = song.listTypeString ?: "",
                    clusterType = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    /**
     * Only name and mainArtistName are set here, taken from title and subTitle. Every other field
     * keeps the ExtractedEvent default.
     */
    fun sendLansaFenComingSoonFizyEvent(matchedMediaData: MatchedMediaData) {
        providers.forEach {
            it.sendLansaFenComingSoonFizyEvent(
                ExtractedEvent(
                    name = matchedMediaData.title,
                    mainArtistName = matchedMediaData.subTitle,
                )
            )
        }
    }

    /**
     * A null capability is passed on to extractUser as is. The user is built once, and that same
     * object is handed to every provider.
     */
    override fun updateWithCapabilities(capability: Capability?) {
        val user = extractUser(userProvider.getUser(), capability)
        providers.forEach {
            it.updateUserInfo(user)
        }
    }

}
