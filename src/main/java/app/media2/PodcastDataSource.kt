/*
 * Declares suspend paged reads for podcasts, which return items with their Page info, and for a
 * playlist's episodes, whose result may be null.
 */
package app.media2

import com.sysabex.model.ContainerResult
import com.sysabex.model.Episode
import com.sysabex.model.Page
import com.sysabex.model.Podcast

interface PodcastDataSource {
  suspend fun getPodcasts(page: Int, pageSize: Int): Pair<List<Podcast>, Page>
  suspend fun getEpisodes(
    playListId: String,
    page: Int,
    pageSize: Int
  ): ContainerResult<Episode>?
}
