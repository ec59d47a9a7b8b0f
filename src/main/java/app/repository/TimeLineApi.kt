package app.repository

import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.model.TimeLine

class TimeLineApi : ApiRepository(), TimeLineRepository {
    override suspend fun getTimeLine(): TimeLine {
        // Yields null when either the response data or its result is missing.
        val response = service.getTimeLine().awaitApiResponse().getData()
        // (TimeLineRepository answers a TimeLine: an empty answer fails the load.)
        return response?.result ?: throw NoSuchElementException("no timeline in the response")
    }
}
