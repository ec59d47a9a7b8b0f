/*
 * On each signal, builds a localized skip-limit message from the app config's skip restriction,
 * shows it as a toast and records in player settings that the limit was reached.
 */
package com.sysabex.gncplay.view.fragment.playernew

import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlayerSettings
import com.sysabex.gncplay.util.ViewUtils
import config.AppConfigHolder
import kotlinx.coroutines.flow.FlowCollector

internal class SkipRestrictionCollector(private val fragment: PlayerContainerFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = with(fragment) {
        val skipRestriction = AppConfigHolder.getInstance().skipRestriction!!
        // The count is passed twice, once to choose the plural form and once as the format
        // argument, so a value of 1 gives the singular hour text.
        val skipHour = resourceProvider.getQuantityString(
            R.plurals.skip_hour,
            skipRestriction.skipDurationHour,
            skipRestriction.skipDurationHour
        )
        val skipCount = resourceProvider.getQuantityString(
            R.plurals.skip_song,
            skipRestriction.skipCount,
            skipRestriction.skipCount
        )
        val message = resourceProvider.getString(
            R.string.skip_limitation_msg,
            skipHour,
            skipCount
        )
        ViewUtils.showToast(context, message)
        PlayerSettings.setSkipLimitReached(true)
    }
}
