package app.purchase.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.rememberButtonFontFamily
import app.theme.rememberButtonTextStyle
import com.sysabex.gncplay.R

// Content of the OTP confirmation loading button
val purchaseButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.otp_confirmation_button),
        color = Color(0xFF202020),
        fontSize = 16.sp,
        fontFamily = rememberButtonFontFamily(),
        letterSpacing = 0.sp,
        style = rememberButtonTextStyle()
    )
}
