/*
 * Builds a bottom sheet for choosing playback speed. PlayerSpeedScreen reads the view model's
 * quick list, its full list and its current speed, which is collected from a state flow so the
 * sheet recomposes when it changes, and hands them to PlayerSpeedContent. That content stacks a
 * title, a row of circular quick-speed buttons and a wheel picker over the full list. Both
 * controls report a chosen speed through the same onPlayerSpeedClick callback. Both mark the
 * current speed by comparing float values, not object identity.
 */
package playerspeed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.moreoptions.ui.MoreOptionsTitle as moreOptionsTitle
import app.moreoptions.ui.FizyRoundedBottomSheet as roundedBottomSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlayerSpeed
import wheelpicker.drawSelectedValue
import wheelpicker.wheelPicker
import theme.accentColor
import app.theme.appFontFamily
import theme.appTextStyle
import theme.overlayColor
import app.theme.textColor

@Composable
fun PlayerSpeedScreen(
    viewModel: PlayerSpeedViewModel,
    onPlayerSpeedClick: (PlayerSpeed) -> Unit
) {
    // Everything inside the sheet reads the collected speed, so a new value updates both the
    // highlighted button and the picker's selected index.
    roundedBottomSheet {
        PlayerSpeedContent(
            viewModel.quickSpeeds,
            viewModel.allSpeeds,
            viewModel.speed.collectAsState().value,
            onPlayerSpeedClick
        )
    }
}

@Composable
fun PlayerSpeedContent(
    playerSpeeds: List<PlayerSpeed>,
    pickerSpeeds: List<PlayerSpeed>,
    currentPlayerSpeed: PlayerSpeed,
    onPlayerSpeedClick: (PlayerSpeed) -> Unit
) {
    moreOptionsTitle(
        Modifier.padding(start = 36.dp, end = 36.dp),
        stringResource(R.string.speed_change)
    )
    Spacer(Modifier.height(30.dp))
    PlayerSpeedOptions(
        playerSpeeds = playerSpeeds,
        currentPlayerSpeed = currentPlayerSpeed,
        onPlayerSpeedClick = onPlayerSpeedClick
    )
    Spacer(Modifier.height(30.dp))
    // Position of the current speed in the picker list, -1 if it is missing
    val selectedIndex = remember(currentPlayerSpeed) {
        // Matching is on the float value; with allSpeeds, a current speed of 1.25f gives index 3.
        pickerSpeeds.indexOfFirst {
            it.value == currentPlayerSpeed.value
        }
    }
    // pickerSpeeds must not be empty, because first() and last() throw on an empty list. With
    // allSpeeds the two indicator labels are "0,5x" and "3x". The listener maps the wheel index
    // straight back into the same list, so count and list must stay in step.
    wheelPicker(
        count = pickerSpeeds.size,
        selectedIndex = selectedIndex,
        minIndicatorText = pickerSpeeds.first().textValue,
        middleIndicatorText = pickerSpeeds.last().textValue,
        valueChangedListener = { isScrollFinished, index ->
            val playerSpeed = pickerSpeeds[index]
            drawSelectedValue(playerSpeed.textValue)
            // The speed is only applied once scrolling has finished
            if (isScrollFinished) {
                // This is the same callback the quick buttons use, so a wheel choice and a button
                // tap reach the caller the same way.
                onPlayerSpeedClick(playerSpeed)
            }
        }
    )
}

@Composable
fun PlayerSpeedOptions(
    playerSpeeds: List<PlayerSpeed>,
    currentPlayerSpeed: PlayerSpeed,
    onPlayerSpeedClick: (PlayerSpeed) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 36.dp, end = 36.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Each button is selected when its value equals the current speed, so a speed missing from
        // the quick list highlights no button.
        items(playerSpeeds) { playerSpeed: PlayerSpeed ->
            SpeedOption(
                playerSpeed,
                onPlayerSpeedClick,
                currentPlayerSpeed.value == playerSpeed.value
            )
        }
    }
}

@Composable
fun SpeedOption(
    playerSpeed: PlayerSpeed,
    onPlayerSpeedClick: (PlayerSpeed) -> Unit,
    selected: Boolean
) {
    // When unselected the border is drawn transparent, so only its colour changes between states.
    // Each button is a 40dp circle over the overlay colour at 5% alpha.
    Box(
        modifier = Modifier
            .clickable { onPlayerSpeedClick(playerSpeed) }
            .border(
                0.5.dp,
                SolidColor(if (selected) accentColor() else Color.Transparent),
                CircleShape
            )
            .clip(CircleShape)
            .background(overlayColor().copy(alpha = 0.05f))
            .size(40.dp),
        contentAlignment = Alignment.Center
    ) {
        // Every "x" is removed from the label, so "1,25x" is shown as "1,25" inside the circle.
        val text = playerSpeed.textValue.replace("x", "")
        Text(
            text = text,
            color = if (selected) accentColor() else textColor(),
            fontSize = 14.sp,
            fontFamily = appFontFamily(),
            style = appTextStyle()
        )
    }
}
