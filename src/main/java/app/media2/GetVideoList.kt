package app.media2

import app.repository.VideoRepository
import app.usecase.UseCase
import com.sysabex.model.Video

class GetVideoList(private val videoRepository: VideoRepository) : UseCase<ArtistVideosParams, ArrayList<Video>>() {

    /**
     * Page, page size and order type are forwarded unchanged to getArtistVideos.
     */
    override suspend fun execute(parameters: ArtistVideosParams): ArrayList<Video> {
        return videoRepository.getArtistVideos(parameters.id, parameters.page, parameters.pageSize, parameters.orderType)
    }
}
