/*
 * Supplies a reusable composable that draws a 15 dp cross icon tinted with the app theme's icon
 * color.
 */
package app.timeline.video

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.R
import app.theme.AppColors

object TimelineComposables {
    // Close (cross) icon used on the timeline video screen.
    val content : @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cross),
            contentDescription = "",
            modifier = Modifier.size(
                15.dp
            ),
            tint = AppColors.iconColor()
        )
    }
}
