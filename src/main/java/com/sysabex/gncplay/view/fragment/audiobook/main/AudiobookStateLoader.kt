/*
 * Subscribes the detail view model to the download-state flow of each given id. It records each
 * flow's current value in the view model's cache, then collects all the flows together and
 * refreshes the view model on every emission.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main

import app.download3.DownloadStateRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private class AudiobookStateLoader(
    val ids : List<String>,
    private val viewModel: AudioBookDetailViewModel
) {

    /**
     * launchIn starts collection in the given scope and returns at once, so this call does not
     * wait for any download update.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        DownloadStateRepositoryImpl.getRepository()
            .getFlows(ids)
            .asFlow()
            .filter {
                // Ids already in the cache are skipped, so calling this again does not subscribe
                // the same id twice.
                it.first !in viewModel.stateCache
            }.onEach {
                viewModel.stateCache[it.first] = it.second.value
            }.flatMapMerge { it.second }
            .onEach {
                // Whichever id emitted last becomes currentItem before the refresh.
                viewModel.currentItem = it
                viewModel.refreshItems()
            }.launchIn(scope)
    }


}
