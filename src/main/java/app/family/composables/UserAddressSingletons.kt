package app.family.composables

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppTypography

object UserAddressSingletons {

    /**
     * Color(0x80FFFFFF) is ARGB white with alpha 0x80 (128 of 255), about 50% opacity. The icon
     * below uses the same tint.
     */
    val addressTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_subscriptions_address_step_address),
            color = Color(0x80FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.labelFontFamily(),
            style = AppTypography.textStyle(),
            textAlign = V0.j_2.b.f()
        )
    }

    val addressIcon: @Composable () -> Unit = {
        Icon(
            imageVector = L.e_2.a(K.a_2.a_3.a),
            contentDescription = "",
            tint = Color(0x80FFFFFF)
        )
    }

}
