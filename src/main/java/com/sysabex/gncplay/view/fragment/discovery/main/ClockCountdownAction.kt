/*
 * Computes the time left until endTimeMs, stores it in the shared LongRef so its holder sees the
 * latest value, and either updates the competition state or empties that section and cancels
 * loadJob.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.DiscoverLoadState
import kotlin.jvm.internal.Ref

/**
 * Updates the competition countdown from the device clock and empties the section once it ends.
 */
internal class ClockCountdownAction(
    private val remaining: Ref.LongRef,
    private val endTimeMs: Long,
    private val viewModel: DiscoverViewModel2
) {
    operator fun invoke() {
        remaining.element = endTimeMs - viewModel.systemTimeProvider.getCurrentTimeMs()
        // Zero counts as ended: an end of 10_000 with the time source at 10_000 gives 0, so the
        // section is emptied.
        if (remaining.element > 0) {
            viewModel.updateCompetitionState(remaining.element)
        } else {
            val competitionHolder = viewModel.getContainerState(viewModel.competitionContainer)
            competitionHolder.emitUiState(DiscoverLoadState.EmptyState(competitionHolder.sectionKey))
            viewModel.loadJob?.cancel()
        }
    }
}
