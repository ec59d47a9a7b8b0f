/*
 * Draws a step-progress header. PropertiesStepView puts a square back button at the start of a
 * 56dp row and passes its StepProperties to StepsView. StepsView draws one StepIndicator bar per
 * step and a label giving the one-based current step. Both the highlighted bars and the label
 * number come from properties.current, read as a zero-based index, while properties.count sets how
 * many bars appear.
 */
package app.family.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Header row with a back button followed by the step progress view.
 *
 * @param properties The step state shown in the progress view.
 * @param onBackClick Called when the back button is clicked.
 */
@Composable
@Preview
fun PropertiesStepView(
    properties: StepProperties = StepProperties(),
    onBackClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppColors.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Full row height with a 1:1 aspect ratio makes the button a square as tall as the 56dp
        // row.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null
            )
        }
        StepsView(properties = properties)
    }
}

/**
 * A 50dp by 4dp rounded bar, filled with the theme's primary color when enabled and with grey
 * otherwise.
 */
@Composable
@Preview
fun StepIndicator(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    Box(
        modifier = modifier
            .height(4.dp)
            .width(50.dp)
            .background(
                color = if (enabled) AppColors.primary else Color(0xFFA1A1A1),
                shape = RoundedCornerShape(11.dp)
            )
    )
}

@Composable
@Preview
fun StepsView(
    modifier: Modifier = Modifier,
    properties: StepProperties = StepProperties()
) {
    Row(
        modifier = modifier
            .height(56.dp)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two equal weights split this row's leftover width evenly, so the bars sit between
        // matching gaps ahead of the label.
        Spacer(modifier = Modifier.weight(1f))
        // Steps up to and including the current one are highlighted
        repeat(properties.count) { i ->
            StepIndicator(enabled = properties.current >= i)
            // Every bar, the last one included, is followed by a 4dp gap. For count 3 and current
            // 1, bars 0 and 1 are highlighted and bar 2 is grey. A current of -1 highlights none,
            // and a count of zero draws no bars.
            Spacer(modifier = Modifier.size(4.dp))
        }
        Spacer(modifier = Modifier.weight(1f))
        // The label formats current + 1 into the step string, so current 1 shows step 2. The fixed
        // 56dp width keeps the label's slot the same size whatever number it shows.
        Text(
            text = stringResource(
                R.string.my_subscriptions_step_info,
                properties.current + 1,
            ),
            modifier = Modifier.width(56.dp),
            color = Color(0xB2FFFFFF),
            fontSize = 12.sp,
            fontFamily = AppTypography.bodyFontFamily,
            style = AppTypography.body,
            textAlign = TextAlign.Center
        )
    }
}
