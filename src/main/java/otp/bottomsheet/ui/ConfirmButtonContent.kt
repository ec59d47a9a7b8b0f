/*
 * Renders the otp_confirmation_button label as button text, reached through
 * OtpPhoneNumberSheetSingletons.confirmButtonLambda and styled the same way as the approval label.
 */
package otp.bottomsheet.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import theme.appTextStyle
import theme.buttonFontFamily

internal object ConfirmButtonContent {

            @Composable
        fun renderContent(this_renderContent: RowScope) {
            // The explicit size, family and zero letter spacing take precedence over the matching
            // fields of appTextStyle.
            Text(
                text = stringResource(R.string.otp_confirmation_button),
                fontSize = 16.sp,
                fontFamily = buttonFontFamily(),
                letterSpacing = 0.sp,
                style = appTextStyle()
            )
        }
}
