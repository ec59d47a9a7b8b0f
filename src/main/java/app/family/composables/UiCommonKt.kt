/*
 * Shows a heading above a smaller subheading in a full-width column. Both are start-aligned; the
 * heading uses the title font at 20sp and the subheading uses the body font at 12sp.
 */
package app.family.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography

/**
 * Creates a view that represents family properties title and subtitle.
 *
 * @param title The title text.
 * @param subtitle The subtitle text.
 */
@Composable
@Preview
fun FamilyPropertiesTitleSubtitle(
    title: String = "",
    subtitle: String = ""
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = title,
            color = Color.White,
            fontSize = 20.sp,
            fontFamily = AppTypography.titleFontFamily,
            style = AppTypography.body,
            textAlign = TextAlign.Start,
        )
        // The 8dp gap is drawn even when either text is empty, so the spacing between the two
        // lines stays fixed.
        Spacer(modifier = Modifier.size(8.dp))
        // The subtitle uses the same color as the step label in StepsView, so secondary text
        // shares one tint.
        Text(
            text = subtitle,
            color = Color(0xB2FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.bodyFontFamily,
            style = AppTypography.body,
            textAlign = TextAlign.Start,
        )
    }
}
