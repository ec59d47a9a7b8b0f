/*
 * Handles a selected item: calls decrementVideoStatic, passes an ItemSelected result flagged for
 * liked-videos playlists, then refreshes playlist counts.
 */
package app.playlist.detail

import com.sysabex.model.VideoPlayList
import app.extensions.isLikedVideosType
import app.media3.ResultState

fun postEventBlock(
    vm : VideoPlaylistDetailViewModel,
    id:Int,
    mediaId:String,
    videoPlayList: VideoPlayList
) {


    vm.decrementVideoStatic()
    vm.followJob.n(ResultState.ItemSelected(id, mediaId, videoPlayList.isLikedVideosType))
    vm.refreshPlaylistCounts()
}
