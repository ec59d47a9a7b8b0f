package mediasource

import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.FizyMediaSource

/**
 * Builds the [MediaDataSource] a screen plays from: the source name shown and reported with the
 * queue, and the source code analytics reads (see AnalyticsHelper.getSourceType). Implemented by
 * com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory.
 */
interface MediaDataSourceFactoryApi {
    /** A screen that is itself the source (recently played, downloads, popular videos ...). */
    fun create(code: Int): MediaDataSource

    fun create(audioBook: AudioBook): MediaDataSource

    fun fromArtistSource(code: Int, artist: Artist?): MediaDataSource

    fun fromPodcast(podcast: Podcast): MediaDataSource

    fun fromVideoPlaylist(playlist: VideoPlayList): MediaDataSource

    /** A song list whose source (code, list id and name, list type) is already built. */
    fun fromPlaylistSource(source: FizyMediaSource): MediaDataSource

    /** An artist's songs when only the artist's id and name are at hand. */
    fun createForArtist(artistId: Long, artistName: String): MediaDataSource

    /** An album's songs; [containerKey] names the container the album was opened from. */
    fun fromAlbum(album: Album, containerKey: String): MediaDataSource

    /** A search source (search songs/videos, history, trending): [query] is what was searched. */
    fun fromCodeAndName(code: Int, query: String): MediaDataSource

    /** One podcast episode played from a screen (its podcast is the list). */
    fun createEpisodeSource(episode: EpisodeWrapper, screenName: String): MediaDataSource

    /** Songs suggested from a seed list: [sourceId] is the seed list's id. */
    fun createSourceForSeed(code: Int, sourceId: String): MediaDataSource
}
