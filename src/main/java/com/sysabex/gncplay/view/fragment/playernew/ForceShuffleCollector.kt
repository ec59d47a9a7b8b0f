/*
 * Each feature-capability emission triggers two fragment calls, setting then updating the
 * force-shuffle state; the emitted value itself is not read.
 */
package com.sysabex.gncplay.view.fragment.playernew

import com.sysabex.gncplay.base.capability.data.FeatureCapability
import kotlinx.coroutines.flow.FlowCollector

internal class ForceShuffleCollector(private val fragment: PlayerContainerFragment) : FlowCollector<FeatureCapability> {

    override suspend fun emit(value: FeatureCapability) = with(fragment) {
        setForceShuffleState()
        updateForceShuffleState()
    }
}
