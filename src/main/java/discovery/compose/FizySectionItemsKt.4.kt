package discovery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.ui.explicit.explicitVisibility
import app.compose.theme.AppColors
import app.compose.theme.AppTypography

@Composable
fun FizySectionItemTappable(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    // remember keeps the tint across recompositions. The starting value is white at alpha 0x19
    // (about 10% opacity), used until the image reports a colour.
    val bgColor = remember { mutableStateOf(Color(0x19FFFFFF)) }

    // Clipping comes before clickable so the press ripple stays inside the rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable { onClickSectionItem(fizySectionItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The palette callback writes into bgColor, which recomposes the text panel below with the
        // derived tint.
        fizySectionItemImage(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            fizySectionItem = fizySectionItem,
            onImagePalette = { color ->
                // Derive a muted background colour from the image colour
                val hslColor = color.toArgb()
                val newColor = Color(hslColor.withSaturationAndLightness(0.5f, 0.3f))
                bgColor.setBackgroundColor(newColor)
            }
        )
        // The background reads bgColor, so this panel alone updates when the image colour arrives.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor.getBgColor())
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FizySectionCircleContent(fizySectionItem = fizySectionItem)
            Spacer(modifier = Modifier.height(2.dp))
            fizySectionItemSubTitleInlined(
                fizySectionItem.imageUrl,
                AppColors.subtitleColor(),
                3,
                AppTypography.subtitleFont(),
                fizySectionItem.isEnabled,
            )
        }
    }
}

private fun MutableState<Color>.getBgColor(): Color = this.value

private fun MutableState<Color>.setBackgroundColor(newColor: Color) {
    // Assigning value schedules recomposition of every composable that read this state.
    this.value = newColor
}

/**
 * Square image with remaining time and a progress bar below it, spaced 6dp apart.
 */
@Composable
fun squareItemWithProgressbar(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    val combined = modifier.explicitVisibility(fizySectionItem)

    Column(
        modifier = combined.clickable { onClickSectionItem(fizySectionItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the image is clipped here, so the ripple on the outer Column is not rounded.
        fizySectionItemImage(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp)),
            fizySectionItem = fizySectionItem,
        )
        Spacer(modifier = Modifier.height(6.dp))
        RemainTime(fizySectionItem)
        Spacer(modifier = Modifier.height(6.dp))
        fizySectionItem.SquareContainerProgressBar()
    }
}

/**
 * Shows only the item icon, with no title or subtitle.
 */
@Composable
fun squareItemWithoutTitle(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    Column(
        modifier = modifier.clickable { onClickSectionItem(fizySectionItem) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionItemIcon(fizySectionItem)
    }
}
