/*
 * Click handler for one content pill: when available, it switches to that content unless it is
 * already current; otherwise it shows the VIDEOCAST upsell toast.
 */
package player.ui

import com.sysabex.gncplay.util.UpsellType as PlaybackSource
import app.player.PlayableMediaContent

internal class ContentSelectionAction(
    private val isAvailable: Boolean,
    private val isCurrent: Boolean,
    private val clicks: CombinedPlayerClicks,
    private val content: PlayableMediaContent,
) : () -> Unit {
    override fun invoke() {
        if (isAvailable) {
            if (!isCurrent) {
                clicks.onPlayableMediaContentClick(content)
            }
            // Returning here means an available, already-current pill does nothing.
            return
        }
        clicks.showUpsellToast(PlaybackSource.VIDEOCAST)
    }
}
