/*
 * Renders the complete_subscription message as body text with textFontFamily, which the button
 * labels do not use, at 14sp.
 */
package otp.bottomsheet.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import theme.appTextStyle
import theme.textFontFamily

internal object SubscriptionTextContent {

            @Composable
        fun renderContent() {
            // TextAlign.Start follows the layout direction, so the text sits on the left in
            // left-to-right locales and on the right in right-to-left ones.
            Text(
                text = stringResource(R.string.complete_subscription),
                color = Color(3019898879L),
                fontSize = 14.sp,
                fontFamily = textFontFamily(),
                textAlign = TextAlign.Start,
                style = appTextStyle()
            )
        }
}
