/*
 * Supplies two shared composable lambdas for login buttons, each run in a RowScope. One shows only
 * the fast-login text in black. The other lays out a Google logo, an 8 dp gap and the Google-login
 * text in white, centered vertically. Both look up their string and take font and style from
 * AppTypography when composed.
 */
package app.login.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.theme.AppTypography
import com.sysabex.gncplay.R

object LoginOnBoardingSingletons {
    /**
     * Kept as properties holding lambdas rather than functions, so callers can pass them straight
     * into a button's RowScope content slot.
     */
    val fastLoginButtonContent: @Composable RowScope.() -> Unit = {
        val fastLogin = stringResource(R.string.loginpage_fastlogin)
        val fontFamily = AppTypography.fontFamily()
        Text(
            text = fastLogin,
            fontFamily = fontFamily,
            fontSize = 15.sp,
            color = Color.Black,
            letterSpacing = 0.sp,
            style = AppTypography.textStyle(),
        )
    }
    val googleLoginButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified leaves the drawable's own colors untouched instead of tinting it
            // with the current content color.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_google_logo),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(8.dp))
            val googleLogin = stringResource(R.string.loginpage_googlelogin)
            val fontFamily = AppTypography.fontFamily()
            // The explicit fontFamily and fontSize take precedence over the matching fields of the
            // AppTypography style.
            Text(
                text = googleLogin,
                fontFamily = fontFamily,
                fontSize = 15.sp,
                color = Color.White,
                letterSpacing = 0.sp,
                style = AppTypography.textStyle(),
            )
        }
    }
}
