/*
 * Callback that clears the repeat tooltip flag through updateRepeatTooltip, then reports a premium
 * warning click.
 */
package player.ui

import androidx.compose.runtime.MutableState

internal class ResetRepeatTooltipAction(
    private val clicks: CombinedPlayerClicks,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.updateRepeatTooltip(false)
        clicks.onPremiumWarningClicked()
    }
}
