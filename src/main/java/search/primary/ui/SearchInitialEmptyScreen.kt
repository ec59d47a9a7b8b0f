/*
 * Shows a fixed two-line prompt, centered horizontally, on the search screen before any results
 * exist. It takes no parameters and reads both lines from string resources, so its content changes
 * only through resources and theme.
 */
package search.primary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.sysabex.gncplay.AppResources
import app.theme.AppTypography

@Composable
fun InitialEmptyContent() {
    // The 175 dp top padding pushes the block down from the top of its parent, and fillMaxWidth
    // lets CenterHorizontally center the text across the whole width.
    Column(
        modifier = Modifier
            .padding(top = 175.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // maxLines = 1 keeps the heading on one line, so a longer translation is cut off instead
        // of wrapping.
        Text(
            text = stringResource(AppResources.string.search_empty_label1),
            modifier = Modifier,
            color = AppColors.textColor,
            fontSize = 18.sp,
            fontFamily = AppTypography.titleFontFamily(),
            maxLines = 1,
        )

        Spacer(modifier = Modifier.height(5.dp))
        // Smaller body text under the heading, also limited to one line.
        Text(
            text = stringResource(AppResources.string.search_empty_label2),
            modifier = Modifier,
            color = AppColors.textColor,
            fontSize = 16.sp,
            fontFamily = AppTypography.bodyFontFamily(),
            maxLines = 1
        )
    }
}
