/*
 * Keeps a reusable back-arrow icon as a stored composable lambda, so any screen can pass the same
 * slot content.
 */
package app.family.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.sysabex.gncplay.R
import androidx.compose.ui.graphics.Color

object StepviewSingletons {
    /**
     * The drawable and its description string are resolved each time the lambda is composed, so
     * the text follows the current locale.
     */
    val backButton: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icon_back),
            contentDescription = stringResource(R.string.concert_fragment_previous_button_content_description),
            tint = Color.LightGray
        )
    }
}
