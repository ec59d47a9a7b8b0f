/*
 * Keeps one composable lambda, created once in the object and shared by every caller, that draws
 * the down-arrow drawable at 17 dp, tinted by iconTint().
 */
package player.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import com.sysabex.gncplay.R
import theme.iconTint

object PlayerHeaderSingletons {
    val playerHeaderLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_player_down_arrow),
            contentDescription = "",
            modifier = Modifier.size(17.dp),
            tint = iconTint()
        )
    }
}
