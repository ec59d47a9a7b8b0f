/*
 * Starts a background timeline fetch only when the menu configuration marks the timeline active
 * and the last recorded fetch is older than the configured interval. refresh checks both
 * conditions in that order, then launches on LifecycleScopeProvider.scope and collects the
 * fetcher's results. The cache store and fetcher are created lazily, so neither is built until a
 * refresh passes both checks.
 */
package app.timeline

import app.user.UserProvider
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.media2.TimeLineCacheUseCase
import app.menu.cache.MenuStore
import app.playlists.LifecycleScopeProvider
import app.prefs.PreferenceStorage
import app.radio.prefs.TimelinePrefs
import app.repository.TimeLineApi
import app.usecase.Result
import com.google.gson.Gson
import com.sysabex.gncplay.base.menu.data.MainTimeline
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class TimelineRepository(
    cacheApiResponseProvider: CacheApiResponseProvider,
    userProvider: UserProvider,
    private val menuProvider: MenuStore,
    gson: Gson,
    val timelineFetchValueStore: TimelinePrefs
) {

    companion object {}

    private val timelineCache by lazy {
        CacheApiResponseStore(
            cacheApiResponseProvider, userProvider,gson
        )
    }

    private val fetcher by lazy {
        TimeLineCacheUseCase(TimeLineApi(), timelineCache)
    }

    fun refresh() {
        if (!isTimelineActive()) return

        if (!shouldFetchTimeline()) return

        LifecycleScopeProvider.scope.launch {
            supervisorScope {
                try {
                    fetcher.execute(Unit).collectLatest {
                        if (it is Result.Success && it.data != null) {
                            // Only a success with non-null data stamps the time, so failed or
                            // empty fetches keep the old timestamp and the next refresh tries
                            // again.
                            timelineFetchValueStore.setTimelineFetchTime(System.currentTimeMillis())
                        }
                    }
                } catch (e: Exception) {
                    // fetch failures are ignored; the next refresh retries
                }
            }
        }
    }

    private fun findMainTimeline(): MainTimeline? {
        return menuProvider.getMenu()
            ?.discover
            ?.allContainers
            ?.clienttimelineV2
    }

    private fun isTimelineActive(): Boolean {
        return findMainTimeline()?.isActive == true
    }

    private fun shouldFetchTimeline(): Boolean {
        // A missing timeline config or interval falls back to 3 hours.
        val timelineInterval: Int = (findMainTimeline()
            ?.timelineCacheFetchIntervalHours
            ?: 3)

        // -1 means the timeline is fetched on every refresh
        if (timelineInterval == -1) {
            return true
        }
        // Intervals below 1, other than -1, become one hour; the default 3 gives 3*60*60*1000 =
        // 10,800,000 ms.
        val timelineFetchInterval = timelineInterval.coerceAtLeast(1) * 60 * 60 * 1000
        val fetchTime = PreferenceStorage.getInstance().getTimelineFetchTime()

        // A stored time of 0 or less counts as never fetched; a fetch 2 hours ago with a 3-hour
        // interval returns false.
        if (fetchTime > 0 &&
            (System.currentTimeMillis() - fetchTime) <= timelineFetchInterval
        ) {
            return false
        }
        return true
    }
}
