/*
 * Draws the icon_back vector drawable with a localized content description, reached through
 * OtpCodeSheetSingletons.backIconLambda.
 */
package otp.bottomsheet.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.sysabex.gncplay.R

internal object BackIconContent {

            @Composable
        fun renderContent() {
            val icon = ImageVector.vectorResource(
                R.drawable.icon_back
            )
            // Color.Unspecified turns tinting off, so the vector keeps the colors from its
            // drawable instead of taking the current content color.
            Icon(
                icon,
                stringResource(R.string.concert_fragment_previous_button_content_description),
                tint = Color.Unspecified,
            )
        }
}
