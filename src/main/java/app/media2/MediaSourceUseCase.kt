/*
 * Turns a recommendation for an item into a RecommendedMedia holding a media data source and its
 * track list. execute asks recommendationRepository for recommended content and switches on its
 * type. A playlist goes through playlistLoader and playlistTracksLoader, and an artist goes
 * through artistLoader and artistTracksLoader. In both cases mediaSourceFactory builds the source
 * from what was loaded. Every collaborator is created inside the class, from the single
 * ResourceProvider or with no arguments. A failure at any step yields null rather than a partial
 * result.
 */
package app.media2

import app.audiobook2.RecommendedMedia
import app.artist.GetArtistUseCase
import app.artists.ArtistRepositoryImpl
import app.playlist4.PlaylistRepositoryImpl
import app.playlist6.GetPlayListParams
import app.playlist6.GetSongListUseCase
import app.repository.PlaylistRemoteService
import app.repository.SongApi
import com.sysabex.api.getData
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import playlist.source.createPlaylistSource
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.UseCase

class MediaSourceUseCase(
    private var resourceProvider: ResourceProvider,
) : UseCase<MediaSourceUseCase.Params, RecommendedMedia?>() {

    /**
     * Built once per instance, this factory is used by both branches to turn loaded data into the
     * media data source.
     */
    private val mediaSourceFactory = MediaDataSourceFactory(resourceProvider)
    private val recommendationRepository = PlaylistRemoteService()
    private val contentProvider = PlaylistRepositoryImpl(resourceProvider)
    private val artistRepository = SongApi()
    private val channelRepository = ArtistRepositoryImpl()

    /**
     * Both playlist loaders share contentProvider, while the artist loaders each use their own
     * repository.
     */
    private val playlistLoader = SongListPlaylistUseCase(contentProvider)
    private val playlistTracksLoader = GetSongListUseCase(contentProvider)
    private val artistLoader = GetArtistUseCase(channelRepository)
    private val artistTracksLoader = GetSongList(artistRepository)

    // Loads the recommended playlist or artist for the given item together with its tracks
    override suspend fun execute(params: Params): RecommendedMedia? {
        val recommendedContent =
            recommendationRepository.getRecommendedMediaSource(params.id, params.type) ?: return null
        val recommendedId = recommendedContent.contentId
        return when (recommendedContent.contentType) {
            "playlist" -> {
                val playlistSource = playlistLoader.invoke(PlaylistInfoParams(recommendedId))
                    .getData() ?: return null
                // A playlist whose id is an empty string counts as not found, just as a null does.
                if (playlistSource.id.isEmpty()) return null

                val playlistTracks = playlistTracksLoader.invoke(GetPlayListParams(recommendedId, false))
                    .getData() ?: return null
                // An empty track list also yields null, so a returned result never has an empty
                // mediaList.
                if (playlistTracks.isEmpty()) return null

                val mediaSource = mediaSourceFactory.fromPlaylistSource(playlistSource.createPlaylistSource())
                // The result carries the requesting item's id (params.id), not the id of the
                // recommended playlist.
                RecommendedMedia(
                    id = params.id,
                    mediaDataSource = mediaSource,
                    mediaList = playlistTracks
                )
            }
            "artist" -> {
                val artistInfo = artistLoader.invoke(GetArtistUseCase.Params(recommendedId))
                    .getData() ?: return null
                if (artistInfo.id.isEmpty()) return null

                // Tracks are requested with the loaded artist's id rather than recommendedId,
                // together with the fixed arguments 1 and 200.
                val topTracks = artistTracksLoader.invoke(ArtistSongsParams(artistInfo.id, 1, 200))
                    .getData() ?: return null
                if (topTracks.isEmpty()) return null

                // As in the playlist branch, the result carries the caller's id, not the artist's.
                RecommendedMedia(
                    id = params.id,
                    mediaDataSource = mediaSourceFactory.fromArtistSource(23, artistInfo),
                    mediaList = topTracks
                )
            }
            else -> null
        }
    }

    /**
     * type goes to getRecommendedMediaSource together with id, but only id appears again in the
     * result.
     */
    data class Params(
        var id: String,
        var type: String
    )
}
