/*
 * Holds icon lambdas for a video container's fullscreen and minimize controls; both are drawn as
 * images whose color comes from a tint filter rather than the drawable's own colors.
 */
package player.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.R
import app.theme.AppColors

object PlayerVideoContainerComposables {

    /**
     * Fixed at 16 dp and tinted with the theme's icon color.
     */
    val fullscreenIconLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.ic_player_fullscreen),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(
                AppColors.iconColor()
            )
        )
    }

    /**
     * Takes its parent's full size, and the overlay color at alpha 0.7 leaves the icon partly
     * transparent.
     */
    val minimizeIconLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.icon_player_minimize),
            contentDescription = "",
            Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(AppColors.overlay().copy(alpha = 0.7f))
        )
    }
}
