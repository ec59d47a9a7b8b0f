/*
 * Backs the home's timeline section. At creation the view model loads the first page of the given
 * container's timeline, up to 50 items, through the inherited load, and maps it to timeline items.
 * It also exposes two values that are read once and never changed: the coming timeline's localized
 * title and link, and whether the video was watched. The factory reads the coming timeline from
 * the menu, initializes preferences with the application, and passes everything in.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.main

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.toolbar.mainTimelineItems
import app.playlists.StringResolver
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.gncplay.base.menu.data.Comingtimeline
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import preferences.AppPreferences
import java.util.Locale

/** What the timeline section shows above its items: the coming timeline's teaser (none when its link is empty). */
data class TimelinePageUiState(
    val comingTimelineTitle: String = "",
    val comingTimelineLink: String = "",
)

/**
 * The home's timeline section (the container [containerKey], its first page), the coming timeline the menu
 * announces, and whether the timeline's video was watched.
 */
class TimelineViewModel(
    service: RetrofitInterface,
    resourceProvider: ResourceProvider,
    containerKey: String,
    comingTimeline: Comingtimeline?,
    preferences: AppPreferences,
) : SectionItemsViewModel<MainTimelineItem>() {

    /**
     * The value is held in a read-only StateFlow and never changes after creation. A missing
     * coming timeline, title or link gives empty strings; for example, no menu data yields an
     * empty title and an empty link.
     */
    val uiState: StateFlow<TimelinePageUiState> = MutableStateFlow(
        TimelinePageUiState(
            comingTimeline?.title?.getLocalizedValue(Locale.getDefault().language).orEmpty(),
            comingTimeline?.htmlUrl.orEmpty(),
        )
    )

    val isVideoWatched: StateFlow<Boolean> = MutableStateFlow(preferences.isVideoWatched())

    init {
        load(service.getTimeline(containerKey, 1, PAGE_SIZE)) { mainTimelineItems(it.list.orEmpty(), resourceProvider) }
    }

    companion object {
        private const val PAGE_SIZE = 50

        fun provideFactory(containerKey: String): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The creation extras must carry the application; otherwise the !! throws when the
                // view model is built.
                val application = this[APPLICATION_KEY]!!
                AppPreferences.init(application)
                val comingTimeline = RetrofitAPI.getInstance().menu?.discover?.allContainers?.clienttimelineV2?.comingtimeline
                TimelineViewModel(RetrofitAPI.getInstance().service, StringResolver(application), containerKey, comingTimeline,
                    AppPreferences.getInstance())
            }
        }
    }
}
