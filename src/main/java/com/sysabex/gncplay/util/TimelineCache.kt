package com.sysabex.gncplay.util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sysabex.model.TimeLine
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response

/**
 * The cover images of the user's timeline (its most listened artists, podcasts and songs, each image once), as the
 * timeline preview shows them: asked of the backend (user/timeline) once, when the cache is first read; empty until
 * the answer came. [imageUrls] is Compose state, so a screen showing it is drawn again when the images come.
 */
class TimelineCache private constructor() {

    var imageUrls: List<String> by mutableStateOf(emptyList())
        private set

    private fun load() {
        RetrofitAPI.getInstance().service.getTimeLine().enqueue(object : ApiCallback<ApiResponse<TimeLine>>() {
            override fun onSuccess(call: Call<ApiResponse<TimeLine>>, response: Response<ApiResponse<TimeLine>>) {
                val timeline = response.body()?.result ?: return
                imageUrls = (timeline.mostListenArtists.orEmpty().map { it.artistImageUrl } +
                    timeline.mostListenedPodcasts.orEmpty().map { it.podcastImageUrl } +
                    timeline.mostListenSongs.orEmpty().map { it.albumImageUrl })
                    .filter { it.isNotEmpty() }
                    .distinct()
            }

            override fun handleError(call: Call<ApiResponse<TimeLine>>, t: Throwable) {
                // no images: the preview shows none
            }
        })
    }

    companion object {
        @Volatile
        private var instance: TimelineCache? = null

        @JvmStatic
        fun getInstance(): TimelineCache = instance ?: synchronized(this) {
            instance ?: TimelineCache().also {
                instance = it
                it.load()
            }
        }
    }
}
