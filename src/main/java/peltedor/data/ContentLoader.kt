/*
 * Contract for suspending loads that turn a media and source pair into a result.
 */
package peltedor.data

import content.LoadResult
import imagerequest.SourceConfig
import media.MediaInfo

interface ContentLoader {
    interface LoadRequest {
        val mediaInfo: MediaInfo
        val sourceConfig: SourceConfig
    }

    suspend fun load(request: LoadRequest): LoadResult
}
