/*
 * Keeps two parameterless composable lambdas as fields of a singleton object, each created once,
 * that draw 16dp icons from drawable resources tinted with AppColors.iconTint().
 */
package lansafen.composeui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.AppResources
import app.theme.AppColors

internal object ComposableSingletonsMatchedMedia {
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(AppResources.drawable.wip_ic_add_to_list),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = AppColors.iconTint()
        )
    }

    /**
     * Same size and tint as lambda1; only the drawable differs.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(AppResources.drawable.wip_share),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = AppColors.iconTint()
        )
    }
}
