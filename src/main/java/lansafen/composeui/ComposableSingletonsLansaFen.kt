/*
 * Holds one composable lambda, created once as a field of a singleton object, that draws a
 * full-width, centered white 16sp label from the nebucalan_try_again string resource.
 */
package lansafen.composeui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.AppResources
import app.theme.AppTypography

internal object ComposableSingletonsLansaFenKt {
    /**
     * The RowScope receiver makes this lambda usable only as RowScope content, and fillMaxWidth
     * with TextAlign.Center centers the text across the whole row.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.string.nebucalan_try_again),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Center,
            style = TextStyle()
        )
    }
}
