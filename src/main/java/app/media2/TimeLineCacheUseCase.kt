/*
 * Streams the main timeline, first from a cached JSON copy stored under this instance's key and
 * the current user, then from the repository, and saves a non-null fresh timeline back under that
 * key. A cache entry that fails to load or parse is skipped without an error.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.TimeLineRepository
import app.timeline.getFirstTagText
import com.sysabex.model.TimeLine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class TimeLineCacheUseCase(
    private val timeLineRepository: TimeLineRepository,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<Unit, TimeLine>() {
    /**
     * Computed once when the use case is built, so a later change in the first tag text does not
     * change the key this instance reads and writes.
     */
    private val cacheKey = "TimeLine"+ getFirstTagText()
    override fun execute(parameters: Unit): Flow<Result<TimeLine>> = flow {

        val cachedRawResponse = try {
            cacheRepository.cacheApiResponseProvider.loadResponse(
                cacheKey,
                cacheRepository.userProvider.currentUserId()
            )
        } catch (e: Exception) {
            null
        }
        val cachedResponse = try {
            cacheRepository.gson.fromJson<TimeLine>(
                cachedRawResponse?.content,
                object : com.google.gson.reflect.TypeToken<TimeLine>() {}.type
            )
        } catch (e: Exception) {
            null
        }
        cachedResponse?.let {
            emit(Result.Success(it))
        }

        val timeline = timeLineRepository.getTimeLine()
        emit(Result.Success(timeline))

        timeline?.let {
            cacheRepository.save(cacheKey, timeline)
        }

    }
}
