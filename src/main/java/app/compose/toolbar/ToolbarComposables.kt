/*
 * Holds toolbar slot contents as composable lambdas kept in vals of a singleton object, so each
 * lambda is created once and can be passed directly as a slot parameter. There is a back arrow, an
 * options icon and an empty row-scoped slot. The drawables and strings are looked up only when a
 * lambda is composed.
 */
package app.compose.toolbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.sysabex.gncplay.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Color

object ToolbarComposables  {
    /**
     * Color.Unspecified means no tint is applied, so the vector keeps the colors drawn into it.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.icon_back),
            contentDescription = stringResource(id = R.string.concert_fragment_previous_button_content_description),
            tint = Color.Unspecified
        )
    }

    /**
     * Unlike the back icon, this one has a fixed 18dp size and takes its color from the theme
     * through AppColors.iconTint().
     */
    val optionsIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_player_options),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = AppColors.iconTint()
        )
    }

    /**
     * Empty lambda with receiver RowScope; it draws nothing.
     */
    val scaffoldContent: @Composable RowScope.() -> Unit = {}
}
