/*
 * Describes a labelled segment that groups plan types under a string resource. The companion keeps
 * two fixed segments, one filled from getBasicPlans and one from getPremiumPlans.
 */
package com.sysabex.gncplay.view.fragment.subscriptions

import androidx.annotation.StringRes
import com.sysabex.gncplay.AppResources
import premium.offer.PlanType
import premium.offer.getBasicPlans
import premium.offer.getPremiumPlans

/**
 * id is a plain string key, and textResourceId must point to a string resource.
 */
data class ButtonSegment(
    val id: String,
    @StringRes val textResourceId: Int,
    val types: List<PlanType>
) {
    companion object {
        val music = ButtonSegment(
            id = "music",
            textResourceId = AppResources.string.package_segment_music,
            types = getBasicPlans()
        )

        val audioBook = ButtonSegment(
            id = "audioBook",
            textResourceId = AppResources.string.package_segment_audiobook,
            types = getPremiumPlans()
        )
    }
}
