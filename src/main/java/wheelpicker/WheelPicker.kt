package wheelpicker

import androidx.compose.runtime.Composable
import player.ui.PlayerWheelPicker
import player.ui.WheelSelectedValue

/**
 * The horizontal wheel of the player's option sheets (sleep timer, playback speed), drawn by
 * [PlayerWheelPicker]: count values, the wheel starting on selectedIndex, minIndicatorText and
 * middleIndicatorText shown at its two ends. valueChangedListener draws the centred value and hears
 * whether the wheel has come to rest (true once the scroll is over) and the centred index, never
 * below minIndex.
 */
@Composable
fun wheelPicker(
    count: Int,
    minIndex: Int = 0,
    selectedIndex: Int,
    enabled: Boolean = true,
    minIndicatorText: String,
    middleIndicatorText: String,
    valueChangedListener: @Composable (isScrollFinished: Boolean, index: Int) -> Unit,
) {
    PlayerWheelPicker(
        itemCount = count,
        initialIndex = selectedIndex,
        enabled = enabled,
        minValue = minIndicatorText,
        maxValue = middleIndicatorText,
    ) { isScrollInProgress, index ->
        valueChangedListener(!isScrollInProgress, index.coerceAtLeast(minIndex))
    }
}

/** The centred value of the wheel; greyed out while the wheel is disabled. */
@Composable
fun drawSelectedValue(value: String, enabled: Boolean = true) {
    WheelSelectedValue(value, enabled)
}
