/*
 * Holds one reusable composable content lambda for a button row. It shows the
 * account_family_plan_error_button string in the theme's button text color and font family at
 * 13sp.
 */
package app.account.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

object AccountSettingsComposableSingletons {

    /**
     * Because this is a property of an object, it is created once, and every caller gets the same
     * lambda instance.
     */
    val errorButtonLambda: @Composable (RowScope.() -> Unit) = {

        val text = stringResource(R.string.account_family_plan_error_button)
        Text(
            text = text,
            color = AppColors.buttonTextColor(),
            fontSize = 13.sp,
            fontFamily = AppTypography.fontFamily()
        )
    }
}
