/*
 * Loads video playlists from the repository and filters them by the requested visibility. When
 * needed it triggers a local liked-videos migration. It then moves the first liked playlist to the
 * front and stores the result in the shared cache, which receives exactly the list that is
 * returned.
 */
package app.playlist5

import com.sysabex.gncplay.manager.IOManager
import com.sysabex.model.isLikedV2
import app.playlist2.PlaylistScreenMode
import app.playlist2.PlaylistScreenModes
import app.playlists.FilterableList
import app.usecase.UseCase
import app.videoplaylist.VideoListRepository
import com.sysabex.model.VideoPlayList

class GetPlaylistsUseCase(private val repository: VideoListRepository, private val cache: FilterableList<VideoPlayList>) : UseCase<PlaylistScreenMode, List<VideoPlayList>>() {

    override suspend fun execute(payload: PlaylistScreenMode): List<VideoPlayList> {

        val allPlaylists =
            repository.getVideoPlaylists(payload.mode == PlaylistScreenModes.ListScope.WITH_LIKED)
                .filter {
                    when (payload.state) {
                        PlaylistScreenModes.PlaylistVisibility.PUBLIC ->
                            it.isPublic

                        PlaylistScreenModes.PlaylistVisibility.ALL_WITHOUT_LIKED_VIDEOS ->
                            !it.isLikedV2()

                        else -> true
                    }
                }

        allPlaylists
            .firstOrNull { it.isLikedV2() }
            ?.takeIf { IOManager.getInstance().hasLikedVideosPlaylist() }
            ?.let {
                IOManager.getInstance().migrateLikedVideoPlaylist(it)
            }


        val filteredList =
            allPlaylists.applyFilters(listOf(VideoPlayList::isLikedV2))

        cache.setItems(filteredList)

        return filteredList
    }

    /**
     * For each filter in order, moves the first remaining match to the front, while unmatched
     * items keep their order. With the single isLikedV2 filter, [A, L, B] becomes [L, A, B]; with
     * no match the list is unchanged.
     */
    private fun List<VideoPlayList>.applyFilters(filters: List<(VideoPlayList) -> Boolean>): List<VideoPlayList> {
        val finalList = ArrayList<VideoPlayList>()
        var nonMatchingItems = this.toMutableList()

        filters.forEach { filter ->
            // find items matched with filter
            val item = nonMatchingItems.firstOrNull(filter)
            // No match gives index -1, so that filter is skipped and the next one runs.
            val index = nonMatchingItems.indexOf(item).takeIf { it != -1 } ?: return@forEach

            finalList.add(item!!)

            nonMatchingItems = nonMatchingItems.toMutableList().also { list ->
                list.removeAt(index)
            }
        }

        finalList.addAll(nonMatchingItems)

        return finalList
    }
}
