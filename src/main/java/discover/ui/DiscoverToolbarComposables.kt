/*
 * Holds a composable used as toolbar content on the Discover screen: a rounded offline indicator
 * with an icon and a one-line title. Its receiver is AnimatedVisibilityScope, so it can be passed
 * straight as AnimatedVisibility content and shown or hidden with animation.
 */
package discover.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

object DiscoverToolbarComposables {

    // Pill-shaped "no connection" bar shown while offline
    val offlineToolbarBar: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // Modifier order matters: the outer top padding sits outside the border, the border is
            // drawn on a CircleShape, clip then keeps the translucent background inside that
            // shape, and the last padding insets the icon and text 16dp horizontally and 8dp
            // vertically within the fill.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .border(
                        width = 1.dp,
                        brush = SolidColor(AppColors.neutral().copy(alpha = 0.10f)),
                        shape = CircleShape
                    )
                    .clip(CircleShape)
                    .background(AppColors.neutral().copy(alpha = 0.05f))
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_offline),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.neutral()
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The explicit fontSize and fontFamily take precedence over the same values in the
                // passed style, and maxLines of 1 keeps a long translated title from wrapping.
                Text(
                    text = stringResource(R.string.no_connection_title),
                    style = AppTypography.style(),
                    color = AppColors.text(),
                    fontSize = 14.sp,
                    fontFamily = AppTypography.fontFamily(),
                    maxLines = 1
                )
            }
        }
    }
}
