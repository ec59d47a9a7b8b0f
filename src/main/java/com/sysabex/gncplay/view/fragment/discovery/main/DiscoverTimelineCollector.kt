/*
 * Applies a main timeline load result to the timeline section's state holder. A missing or empty
 * item list is handed to the view model along with the main timeline container. Otherwise the
 * items are mapped through mainTimelineItems with the view model's resourceProvider and written
 * into a copy of the section already held.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.DiscoverLoadState
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.mainTimelineItems
import com.sysabex.api.getData
import com.sysabex.model.ContainerResult
import com.sysabex.model.MainTimelineItem
import app.usecase.Result

/**
 * Collects main timeline data and converts it to UI items
 */
internal class DiscoverTimelineCollector(
    private val viewModel: DiscoverViewModel2,
    private val sectionState: SectionUiStateData
) {
    suspend operator fun invoke(
        result: Result<ContainerResult<MainTimelineItem>>
    ) {
        val timelineContainer = result.getData()
        val activeItems = timelineContainer?.list
        if (activeItems.isNullOrEmpty()) {
            viewModel.emitContainerState(sectionState, viewModel.mainTimelineContainer)
            return
        }

        // The new items are merged into the existing ResultState's section, so if the holder has
        // no ResultState yet, the loaded items are dropped and nothing is emitted.
        val currentResultState = sectionState.uiState.value as? DiscoverLoadState.ResultState<*>
        (currentResultState?.data as Section.TimeLineSection?)?.let { timelineSection ->
            val updatedTimeLineSection = timelineSection.copy(
                list = mainTimelineItems(activeItems, viewModel.resourceProvider)
            )
            sectionState.emitUiState(
                DiscoverLoadState.ResultState(
                    updatedTimeLineSection.key, updatedTimeLineSection
                )
            )
        }
    }
}
