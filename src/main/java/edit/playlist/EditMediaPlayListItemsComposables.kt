/*
 * Supplies the label for a continue button: one centered, padded text from the continue_to_edit
 * string resource, in the app's primary label color and medium font.
 */
package edit.playlist

import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R

/* ---------- Continue button ---------- */
object EditMediaPlayListItemsComposables {
    /**
     * Typed as a RowScope extension lambda so it can be passed straight into a row-based content
     * slot, such as a Material Button's; being a val, every caller shares one lambda instance.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.continue_to_edit),
            modifier = Modifier.padding(top = 6.dp, bottom = 6.dp, start = 12.dp, end = 12.dp),
            color = AppColors.labelPrimary,
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamilyMedium,
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle
        )
    }
}
