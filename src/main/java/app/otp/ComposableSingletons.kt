/*
 * Supplies a shared composable lambda that fills a button row with the localized resend label,
 * styled with the theme's resend color and font.
 */
package app.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.resendColor
import app.theme.resendFontFamily
import com.sysabex.gncplay.R

object ComposableSingletons {
    /**
     * Held in an object property, so every caller gets this same lambda instance.
     */
    val resendButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.otp_resend),
            color = resendColor(),
            fontSize = 14.sp,
            fontFamily = resendFontFamily(),
            letterSpacing = 0.sp,
        )
    }
}
