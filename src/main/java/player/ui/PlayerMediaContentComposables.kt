/*
 * Holds a row-content composable lambda that renders one string resource as 16 sp text using the
 * app theme's primary color, font family and body style.
 */
package player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

object PlayerMediaContentComposables {

    /**
     * The RowScope receiver lets this be passed as a row's content slot.
     */
    val contentLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.audiobook_discover_newbooks),
            color = AppColors.textPrimary(),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily(),
            style = AppTypography.bodyStyle()
        )
    }
}
