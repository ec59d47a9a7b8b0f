/*
 * Holds two icon lambdas for stepping backward and forward in a player, each drawing a drawable at
 * 22 dp tinted with the theme's icon color.
 */
package player.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import com.sysabex.gncplay.R
import app.theme.AppColors

object PlayerMediaControllerComposables {

    /**
     * Kept as a stored lambda value so callers can pass it to icon slots without creating a new
     * lambda on each composition.
     */
    val previousIconLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_player_previous),
            contentDescription = "",
            tint = AppColors.iconColor(),
            modifier = Modifier.size(22.dp)
        )
    }

    val nextIconLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_player_next),
            contentDescription = "",
            tint = AppColors.iconColor(),
            modifier = Modifier.size(22.dp)
        )
    }
}
