/*
 * Caches the videos of the menu's timeline container in the app's files directory and hands out a
 * local path when one exists. initialize creates the single instance once, and initial throws
 * until that has happened. downloadAllVideos reads the video URLs from MenuStore and handles them
 * one after another on the IO dispatcher. If the timeline is inactive, any cached file is deleted;
 * an existing file is kept; otherwise the body is fetched with OkHttp and written out.
 * getVideoPath finds a video by screen name and returns the cached path, else the URL, else an
 * empty string.
 */
package com.sysabex.gncplay.util

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.sysabex.gncplay.base.menu.data.MainTimeline
import com.sysabex.gncplay.base.menu.data.TimeLineVideoItem
import app.util.deleteFile
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.menu.cache.MenuStore
import okhttp3.OkHttpClient
import okhttp3.Request
import core.CoroutineScopeProvider
import app.timeline.getFirstTagText

class TimelineVideoDownloader(
    private var scopeProvider: CoroutineScopeProvider,
    private var context: Context,
    private var client: OkHttpClient,
    private val menuProvider: MenuStore
) {
    companion object {
        private var instance: TimelineVideoDownloader? = null
        
        @Suppress("MemberVisibilityCanBePrivate")
        @get:JvmStatic
        val initial: TimelineVideoDownloader
            get() = instance!!
        
        fun initialize(
            scopeProvider: CoroutineScopeProvider,
            context: Context,
            client: OkHttpClient,
            menuProvider: MenuStore
        ) {
            when (instance) {
                // Later calls are ignored even with different arguments, so the first context,
                // client and store stay in use.
                null -> TimelineVideoDownloader(scopeProvider, context, client, menuProvider).also { instance = it }
                else -> Unit
            }
        }
    }
    
    private fun getVideoFile(url: String): File {
        val uri = Uri.parse(url)
        val rootDir = context.filesDir
        val fileName = uri.lastPathSegment ?: "timeline${getFirstTagText()}"
        return File(rootDir, fileName)
    }
    
    private suspend fun downloadTimelineVideo(url: String) {
        if (url.isEmpty()) return
        supervisorScope {
            try {
                val saveFile = getVideoFile(url)
                
                // This is checked per video, so the menu is read again for every URL.
                if (!isTimelineActive()) {
                    // Timeline akışı yayında değil
                    if (saveFile.exists())
                        deleteFile(saveFile)
                    return@supervisorScope
                }
                
                // An existing file ends the work for this URL without a network call.
                if (saveFile.exists()) {
                    Log.i("TimeLineVideoDownload", "${saveFile.absolutePath} file is exist")
                    return@supervisorScope
                }
                
                // Yayın'da ama dosyası yok, yani indirilmemiş modu
                val request = Request.Builder().url(url).build()
                val call = client.newCall(request)
                // This call blocks the current thread; downloadAllVideos runs it on
                // Dispatchers.IO, and the Firebase wrapper records network metrics for it.
                val result = FirebasePerfOkHttpClient.execute(call)
                result.use {
                    if (result.isSuccessful) {
                        try {
                            FileOutputStream(saveFile).use {
                                // The whole body is read into memory before it is written.
                                it.write(result.body?.bytes())
                            }
                        } catch (e: Exception) {
                            // Removes the partly written file so a later exists check does not
                            // treat it as downloaded, then rethrows to the outer catch, which logs
                            // it.
                            saveFile.delete()
                            throw e
                        }
                        Log.i("TimeLineVideoDownload", "video downloaded -> $url")
                    } else
                        Log.i("TimeLineVideoDownload", "video not downloaded -> $url")
                }
            } catch (e: Exception) {
                // Errors are only logged, so one failed URL does not stop the loop over the
                // remaining ones.
                Log.i("TimeLineVideoDownload", "video not downloaded, $url error: $e")
            }
        }
    }
    
    private fun findTimelineContainer(): MainTimeline? =
        menuProvider.getMenu()?.discover?.allContainers?.clienttimelineV2
    
    private val timelineVideos: List<TimeLineVideoItem>?
        get() = findTimelineContainer()?.timeline?.videoList
    
    private fun isTimelineActive(): Boolean = findTimelineContainer()?.isActive == true
    
    fun downloadAllVideos() {
        scopeProvider.scope.launch(Dispatchers.IO) {
            supervisorScope {
                // A null video list ends the coroutine quietly, and entries with a null videoUrl
                // are skipped.
                try {
                    (timelineVideos ?: return@supervisorScope)
                        .mapNotNull { it.videoUrl }
                        .forEach { downloadTimelineVideo(it) }
                } catch (ex: Exception) {
                    Log.i("TimeLineVideoDownload", "error: ${ex.message}")
                }
            }
        }
    }
    
    fun getVideoPath(videoPathKey: String): String =
        timelineVideos
            ?.firstOrNull { it.videoScreenName == videoPathKey }
            ?.videoUrl
            ?.let { url ->
                val videoFile = getVideoFile(url)
                // Falls back to the remote URL while the file is not cached yet.
                if (videoFile.exists()) videoFile.absolutePath else url
            }
            .orEmpty()
}
