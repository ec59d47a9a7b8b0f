/*
 * Each builder pairs a display name with a FizyMediaSource and keeps no state beyond the resource
 * provider. The name comes from one of two paths: code-only and seed sources look up SOURCE_NAMES
 * and get a plain string, while entity sources format a source_string_* template with the entity's
 * name. The code comes either from the caller or from a fixed constant, depending on the builder.
 */
package com.sysabex.gncplay.auto.mediasource

import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.FizyMediaSource
import mediasource.MediaDataSourceFactoryApi

/**
 * The app's [MediaDataSourceFactoryApi]. Source codes are the ones analytics names
 * (AnalyticsHelper.getSourceType): 4 album, 23 artist, 53 audiobook, 49 podcast, 36 user video list (as the
 * video list screen builds it); artist sources may take the caller's code (50 ...), search sources theirs (16/17/47/48). The source name
 * of a code-only source is its source_string_* text; a code without one gets an empty name.
 */
class MediaDataSourceFactory(private val resourceProvider: ResourceProvider) : MediaDataSourceFactoryApi {

    override fun create(code: Int): MediaDataSource {
        // For example, create(11) takes its name from source_string_radio, while create(4) is
        // missing from SOURCE_NAMES and gets "" even though 4 is the album code.
        val name = SOURCE_NAMES[code]?.let { resourceProvider.getString(it) } ?: ""
        return MediaDataSource(name, FizyMediaSource(code))
    }

    /**
     * Unlike the other entity builders, the audiobook's name is used as the source name without a
     * template, and the numeric id becomes a string.
     */
    override fun create(audioBook: AudioBook): MediaDataSource =
        MediaDataSource(audioBook.name, FizyMediaSource(AUDIO_BOOK, audioBook.id.toString(), audioBook.name))

    /**
     * The code is the caller's, not ARTIST. A null artist formats the template with "" and leaves
     * the id and name of the source null.
     */
    override fun fromArtistSource(code: Int, artist: Artist?): MediaDataSource {
        val name = artist?.name.orEmpty()
        return MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_artist, name),
            FizyMediaSource(code, artist?.id, artist?.name)
        )
    }

    override fun fromPodcast(podcast: Podcast): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_podcast, podcast.name),
            FizyMediaSource(PODCAST, podcast.id.toString(), podcast.name)
        )

    /**
     * Every video playlist gets code 36 here, and a null name formats as "".
     */
    override fun fromVideoPlaylist(playlist: VideoPlayList): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_base_list_video, playlist.name.orEmpty()),
            FizyMediaSource(USER_VIDEO_LIST, playlist.id, playlist.name)
        )

    /**
     * The given source is kept unchanged; only the name is derived, with a null listName formatted
     * as "".
     */
    override fun fromPlaylistSource(source: FizyMediaSource): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_base_list, source.listName.orEmpty()),
            source
        )

    /**
     * Builds the same shape as fromArtistSource but always uses code 23 and a non-null id.
     */
    override fun createForArtist(artistId: Long, artistName: String): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_artist, artistName),
            FizyMediaSource(ARTIST, artistId.toString(), artistName)
        )

    /**
     * The caller's containerKey becomes the fourth argument of the source.
     */
    override fun fromAlbum(album: Album, containerKey: String): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_base_album, album.name.orEmpty()),
            FizyMediaSource(ALBUM, album.id, album.name, containerKey)
        )

    /**
     * The code is the caller's, and the query serves both as the formatted name and as the
     * source's second argument.
     */
    override fun fromCodeAndName(code: Int, query: String): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_base_search, query),
            FizyMediaSource(code, query)
        )

    /**
     * The source names the episode's podcast, not the episode, with screenName as its fourth
     * argument.
     */
    override fun createEpisodeSource(episode: EpisodeWrapper, screenName: String): MediaDataSource =
        MediaDataSource(
            resourceProvider.getStringFormatted(R.string.source_string_podcast, episode.podcastName),
            FizyMediaSource(PODCAST, episode.podcastId.toString(), episode.podcastName, screenName)
        )

    /**
     * Looks up the name the same way create(code) does, then adds sourceId and a null third
     * argument.
     */
    override fun createSourceForSeed(code: Int, sourceId: String): MediaDataSource {
        val name = SOURCE_NAMES[code]?.let { resourceProvider.getString(it) } ?: ""
        return MediaDataSource(name, FizyMediaSource(code, sourceId, null))
    }

    /**
     * These codes are fixed only for the builders whose entity decides the code; builders that
     * take a code do not check it against them.
     */
    private companion object {
        const val ALBUM = 4
        const val ARTIST = 23
        const val AUDIO_BOOK = 53
        const val PODCAST = 49
        const val USER_VIDEO_LIST = 36

        /** Code-only sources with a name of their own (codes as FizyMediaSource's constants). */
        val SOURCE_NAMES = mapOf(
            7 to R.string.source_string_latest_songs,
            11 to R.string.source_string_radio,
            12 to R.string.source_string_downloaded,
            19 to R.string.source_string_latest_watches,
            20 to R.string.source_string_popular_videos,
            21 to R.string.editor_choice_source,
            25 to R.string.source_string_liked_songs,
            33 to R.string.source_string_new_videos_tr,
            34 to R.string.source_string_new_videos_foreign,
            35 to R.string.source_string_new_release_videos,
        )
    }
}
