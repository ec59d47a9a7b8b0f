/*
 * Shows the no-results message for a search, centered horizontally: a heading that embeds the
 * caller's search key and a wrapping description beneath it. It holds no state, so the caller
 * decides when to show it and supplies the key.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.sysabex.gncplay.AppResources
import app.theme.AppTypography

@Composable
fun NotFoundContent(searchKey: String) {
    // Unlike the initial empty screen, 16 dp start and end padding keeps the centered text away
    // from the screen edges.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 175.dp, end = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // searchKey fills the format argument of the resource string, and maxLines = 2 cuts a long
        // key after two lines instead of letting the heading grow.
        Text(
            text = stringResource(AppResources.string.search_result_not_found_label, searchKey),
            modifier = Modifier,
            color = AppColors.textColor,
            fontSize = 18.sp,
            fontFamily = AppTypography.titleFontFamily(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            )
        Spacer(modifier = Modifier.height(5.dp))
        // The extra 40 dp per side narrows the description to the full width minus 112 dp (16 + 40
        // on each side), and without maxLines it wraps onto as many lines as it needs.
        Text(
            text = stringResource(AppResources.string.search_result_not_found_desc),
            modifier = Modifier
                .padding(
                    start = 40.dp,
                    end = 40.dp,
                ),
            color = AppColors.textColor,
            fontSize = 14.sp,
            fontFamily = AppTypography.bodyFontFamily(),
            textAlign = TextAlign.Center,
        )
    }
}
