/*
 * Toggles the discover category filter: choosing the category that is already active resets it to
 * ALL, and any other choice makes that category active. After the selected type is stored, the
 * menu containers are refreshed and a CategoryState event is emitted. The tab state is then
 * replaced with either the full container list or only the containers of that type.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.CategoryType
import discover.models.DiscoverCategory
import discover.models.DiscoverState
import kotlinx.coroutines.CoroutineScope

/**
 * Filter content for the discover sections
 */
internal class FilterApplier(
    private val category: CategoryType,
    private val viewModel: DiscoverViewModel2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Picking the same category twice in a row returns the filter to ALL.
        val nextType = if (viewModel.selectedType == category) {
            CategoryType.ALL
        } else {
            category
        }
        viewModel.selectedType = nextType
        viewModel.refreshMenuContainers()
        viewModel.mutableEvents.emit(DiscoverState.CategoryState(nextType))

        when (nextType) {
            CategoryType.ALL -> viewModel.tabState.value = viewModel.tabState.value.copy(
                selectedType = nextType,
                items = viewModel.containerList
            )

            else -> {
                val modifiedList = mutableListOf<DiscoverCategory>()
                viewModel.containerList.forEach {
                    if (it.type == nextType) modifiedList.add(it)
                }
                viewModel.tabState.value = viewModel.tabState.value.copy(
                    selectedType = nextType, items = modifiedList
                )
            }
        }
    }
}
