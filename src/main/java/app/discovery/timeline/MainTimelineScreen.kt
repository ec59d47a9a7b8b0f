/*
 * Draws the Discovery timeline header as a row with a 60dp remote icon, a 10dp gap, and a column
 * that stacks a title above a subtitle. TimeLineHeader shows data.htmlUrl as the title,
 * data.subTitle as the subtitle and data.iconPath as the image. The footer title is a separate
 * variant that shares the header title's color, size and font.
 */
package app.discovery.timeline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.discovery.bottomsheet.TimeLineUiData
import app.theme.AppColors
import app.theme.AppTypography
import discovery.compose.RemoteImage

/**
 * Discovery ana sayfasındaki timeline header composable'ı.
 *
 * Üst kısımda ikon, başlık ve alt başlık gösterir.
 * Tüm alanlar boşsa hiçbir şey çizmez.
 *
 * @param data Timeline verisi
 */
@Composable
fun TimeLineHeader(data: TimeLineUiData) {
    // The header is skipped only when all three fields are empty. If any one field has content,
    // the full row is drawn, including an icon request with a possibly empty URL and blank text
    // lines.
    if (data.htmlUrl.isEmpty() && data.subTitle.isEmpty() && data.iconPath.isEmpty()) return

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RemoteImage(
            modifier = Modifier.size(60.dp),
            imageUrl = data.iconPath
        )
        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // htmlUrl is rendered as plain text here; it is neither loaded nor parsed.
            TimelineHeaderTitle(text = data.htmlUrl)
            TimelineHeaderSubtitle(text = data.subTitle)
        }
    }
}

@Composable
fun TimelineHeaderTitle(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    // maxLines is 1 and no overflow is set, so a long title is clipped at the line end without an
    // ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.titleColor,
        fontSize = 14.sp,
        fontFamily = AppTypography.titleFontFamily,
        style = AppTypography.textStyle,
        maxLines = 1,
    )
}

@Composable
fun TimelineHeaderSubtitle(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    // There is no line limit, so a long subtitle wraps and makes the row taller, while the icon
    // stays vertically centered.
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.subtitleColor,
        fontSize = 12.sp,
        fontFamily = AppTypography.subtitleFontFamily,
        style = AppTypography.textStyle,
    )
}

@Composable
fun TimelineFooterTitle(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    // This allows two lines instead of one, and any overflow ends with an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.titleColor,
        fontSize = 14.sp,
        fontFamily = AppTypography.titleFontFamily,
        style = AppTypography.textStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
