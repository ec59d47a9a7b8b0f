package app.profile.edit

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.moreoptions.ui.MoreOptionSmallIcon
import app.theme.AppTypography
import com.sysabex.gncplay.AppResources

/**
 * Holds two composable lambdas as properties of a singleton object, so each call site reuses the
 * same lambda instances. The first only draws the small more-options icon. The second renders a
 * centred grey label from a string resource.
 */
object EditProfileSingletons {
    val lambda1: @Composable () -> Unit = { MoreOptionSmallIcon() }
    /**
     * The RowScope receiver means this lambda can only be passed where Row-scoped content is
     * expected; the string is resolved during composition, so it follows the current locale.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.string.delete_myaccount),
            color = Color(0xFF9D9C9E),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
    }
}
