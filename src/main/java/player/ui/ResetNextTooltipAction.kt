/*
 * Callback that clears the next-track tooltip flag through updateNextTooltip, then reports a
 * premium warning click.
 */
package player.ui

import androidx.compose.runtime.MutableState

internal class ResetNextTooltipAction(
    private val clicks: CombinedPlayerClicks,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.updateNextTooltip(false)
        clicks.onPremiumWarningClicked()
    }
}
