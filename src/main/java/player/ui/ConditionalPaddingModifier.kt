package player.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Clips to 10dp rounded corners when this modifier branch is taken.
 */
internal object ConditionalPaddingModifier : (Modifier) -> Modifier {

    /**
     * Applied by PlayerVideoView in portrait only, rounding the video's corners to 10 dp.
     */
    override fun invoke(conditional: Modifier): Modifier {
        return conditional.clip(RoundedCornerShape(10.dp))
    }
}
