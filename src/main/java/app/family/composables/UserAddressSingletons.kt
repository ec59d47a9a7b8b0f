/*
 * Provides two stored composable lambdas for the address section, a small label text and a
 * location pin icon, both tinted the same semi-transparent white so they read as a matched pair.
 */
package app.family.composables

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppTypography

object UserAddressSingletons {

    /**
     * 0x80FFFFFF is ARGB: alpha 0x80 is 128 of 255, so about 50% opaque white, shown at 12 sp in
     * the label font family.
     */
    val addressTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_subscriptions_address_step_address),
            color = Color(0x80FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.labelFontFamily(),
            style = AppTypography.textStyle(),
            textAlign = TextAlign.Start
        )
    }

    /**
     * Uses the built-in Material filled location icon instead of an app drawable.
     */
    val addressIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = "",
            tint = Color(0x80FFFFFF)
        )
    }

}
