/*
 * Any shuffle-state emission, true or false, only refreshes the fragment's force-shuffle state;
 * the value is unused.
 */
package com.sysabex.gncplay.view.fragment.playernew

import kotlinx.coroutines.flow.FlowCollector

internal class ShuffleStateCollector(private val fragment: PlayerContainerFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = with(fragment) {
        updateForceShuffleState()
    }
}
