/*
 * Callback that clears the previous-track tooltip flag through updatePreviousTooltip, then reports
 * a premium warning click.
 */
package player.ui

import androidx.compose.runtime.MutableState

internal class ResetPreviousTooltipAction(
    private val clicks: CombinedPlayerClicks,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.updatePreviousTooltip(false)
        clicks.onPremiumWarningClicked()
    }
}
