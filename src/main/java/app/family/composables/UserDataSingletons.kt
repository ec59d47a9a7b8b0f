/*
 * Defines reusable composable lambdas for a user-data form: three field labels that share one
 * muted label style, and the text content for a continue button. Each lambda reads its string when
 * composed, so callers pass them as slots without repeating the styling. The three labels differ
 * only in their string resource.
 */
package app.family.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppTypography

object UserDataSingletons {
    /**
     * Uses the same 0x80FFFFFF half-opaque white, 12 sp size and label font as the other labels
     * here, so a style change must be made in all three.
     */
    val nameSurnameLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.title_profil_name_surname),
            color = Color(0x80FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.labelFontFamily(),
            style = AppTypography.textStyle(),
            textAlign = TextAlign.Start
        )
    }

    val birthLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.profile_birth),
            color = Color(0x80FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.labelFontFamily(),
            style = AppTypography.textStyle(),
            textAlign = TextAlign.Start
        )
    }

    val emailLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.profile_email),
            color = Color(0x80FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.labelFontFamily(),
            style = AppTypography.textStyle(),
            textAlign = TextAlign.Start
        )
    }

    /**
     * Declared on RowScope so it can be passed directly as a Material Button's content. It is the
     * only text here that uses the button font at 16 sp.
     */
    val continueButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.my_subscriptions_user_data_step_continue),
            fontSize = 16.sp,
            fontFamily = AppTypography.buttonFontFamily(),
            letterSpacing = 0.sp,
            style = AppTypography.textStyle()
        )
    }
}
