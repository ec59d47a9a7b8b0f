/*
 * Keeps one composable lambda, created once and shared by all callers, that draws the car-mode
 * icon drawable tinted by iconTint() with an empty description.
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import com.sysabex.gncplay.R
import theme.iconTint

object CarModeScreenSingletons {
    val carModeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_carplay_icon),
            contentDescription = "",
            tint = iconTint()
        )
    }
}
