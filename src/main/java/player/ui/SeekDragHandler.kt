package player.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection

/**
 * Handles double taps on the landscape video view.
 * Left 1/4 -> rewindClick, right 1/4 -> forwardClick, showing the fade-out indicator on that side.
 */
internal class SeekDragHandler(
    private val pointerInputScope: PointerInputScope,
    private val combinedPlayerClicks: CombinedPlayerClicks,
    private val lyricsVisible: FadeOutState
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Integer division: a 1080 px width gives 270, so only x < 270 or x > 810 acts. The middle
        // half and the exact boundaries do nothing.
        val segmentWidth = pointerInputScope.size.width / 4

        when {
            // Left 1/4
            offset.x < segmentWidth -> {
                combinedPlayerClicks.rewindClick(PlayerAnalyticsDirection.VIDEO_FULL_SCREEN)
                lyricsVisible.showLyrics(true)
            }

            // Right 1/4
            offset.x > segmentWidth * 3 -> {
                combinedPlayerClicks.forwardClick(PlayerAnalyticsDirection.VIDEO_FULL_SCREEN)
                lyricsVisible.showLyrics(false)
            }
        }
    }
}
