/*
 * Supplies the content for the music summary share button: one themed, start-aligned text label
 * showing the timeline share string at 16 sp.
 */
package app.timeline2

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
import app.theme.AppColors
import app.theme.AppTypography

/**
 * The lambda extends RowScope, so it can run only inside a row-like slot such as a button's
 * content; the padding adds 10 dp on each side and 5 dp above and below the label.
 */
object TimeLineMusicSummaryComposables {

    // Content of the share button
    val musicSummaryScreenComposable: @Composable RowScope.() -> Unit = {

        Text(text = stringResource(id = R.string.timeline_share_text),
            modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
            color = AppColors.shareTextColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.shareTextFontFamily(),
            textAlign = TextAlign.Start)
    }
}
