/*
 * Holds two composable lambdas that draw the rotate-left and rotate-right drawables as icons
 * tinted with AppColors.iconTint and no content description; CropControls passes them as the
 * content of its two rotation buttons.
 */
package app.profile.crop

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sysabex.gncplay.R
import app.theme.AppColors

internal object CropComposables {
    val rotateLeftIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_rotate_left),
            contentDescription = null,
            tint = AppColors.iconTint()
        )
    }

    val rotateRightIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_rotate_right),
            contentDescription = null,
            tint = AppColors.iconTint()
        )
    }
}
