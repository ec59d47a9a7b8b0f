package player.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import com.github.skgmn.composetooltip.TooltipStyle
import com.github.skgmn.composetooltip.rememberTooltipStyle

/**
 * The style of the player's tooltips (shuffle, repeat, previous/next limits, the videocast hint of
 * the mini player): the accent colour with rounded corners. Callers may change the tip size.
 */
@Composable
fun rememberPlayerTooltipStyle(): TooltipStyle = rememberTooltipStyle(
    color = AppColors.accent,
    cornerRadius = 8.dp,
)

/**
 * The message inside a player tooltip; a tap on it runs [onClick] (the callers hide the tooltip
 * there, then forward the tap: the premium warning, or the videocast hint's action).
 */
@Composable
fun PlayerTooltipContent(onClick: () -> Unit, text: String) {
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        color = AppColors.onAccent,
        fontSize = 14.sp,
        fontFamily = AppTypography.fontFamily,
    )
}
