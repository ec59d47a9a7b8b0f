/*
 * Maps each radio-list result into the container section, replacing its items and setting the
 * title supplied by RadiosLoader, then emits it as a ResultState. Null or empty data falls back to
 * the view model's container state.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import com.sysabex.api.getData
import com.sysabex.model.Radio
import app.compose.toolbar.Section
import app.compose.toolbar.SectionUiStateData
import app.compose.toolbar.radioItems
import app.usecase.Result
import discover.models.DiscoverLoadState

internal class RadiosCollector(
    private val section: Section.ContainerSection,
    private val viewModel: DiscoverViewModel2,
    private val uiState: SectionUiStateData,
    private val title: String
) : suspend (Result<List<Radio>>) -> Unit {
    override suspend operator fun invoke(result: Result<List<Radio>>) {
        val radios = result.getData()
        if (radios.isNullOrEmpty()) {
            viewModel.emitContainerState(uiState, section)
            return
        }

        // The caller's title is applied only on this path. The fallback receives the section as it
        // was.
        val afterState = section.copy(
            title = title,
            list = radioItems(radios),
        )

        uiState.emitUiState(DiscoverLoadState.ResultState(afterState.key, afterState))
    }
}
