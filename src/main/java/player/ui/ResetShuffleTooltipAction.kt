/*
 * Callback that clears the shuffle tooltip flag through updateShuffleTooltip, then reports a
 * premium warning click.
 */
package player.ui

import androidx.compose.runtime.MutableState

internal class ResetShuffleTooltipAction(
    private val clicks: CombinedPlayerClicks,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.updateShuffleTooltip(false)
        clicks.onPremiumWarningClicked()
    }
}
