package discovery.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.util.ColorUtil
import app.compose.toolbar.ContentItem
import theme.fizyColorDefault
import visibility.explicitVisibility

@Composable
internal fun FizySectionCircleItem(
    modifier: Modifier, fizySectionItem: ContentItem<*>,
    onClickSectionItem: (item: ContentItem<*>) -> Unit
) {

    Column(
        modifier = explicitVisibility(modifier, fizySectionItem)
            .clickable {
                onClickSectionItem(fizySectionItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionCircleItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        // Unlike the small variant, the badge here wraps the item decor rather than the title.
        FizySectionBadge(Modifier, fizySectionItem.getItem()) {
            FizySectionItemDecor(fizySectionItem)
        }
    }
}

@Composable
internal fun FizySectionCircleItemImage(fizySectionItem: ContentItem<*>) {
    // The border starts at a fixed colour and is replaced once the image reports its dominant
    // colour; remember keeps that update across recompositions.
    val borderColor = remember { mutableStateOf(Color(0x19FFFFFF)) }
    // Order matters: the 5dp border is drawn first, then 5dp padding moves the clipped image
    // inside the ring, so the image never overlaps the border.
    val circleModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .border(5.dp, borderColor.value, CircleShape)
        .padding(5.dp)
        .clip(CircleShape)
    FizySectionItemImageContent(
        modifier = circleModifier,
        item = fizySectionItem,
        onDominantColor = { color: Color ->
            // The border follows the image colour at a quarter of its opacity
            borderColor.value = color.copy(alpha = 0.25f)
        }
    )
}

@Composable
internal fun FizySectionCircleSmallItem(
    modifier: Modifier, fizySectionItem: ContentItem<*>,
    onClickSectionItem: (item: ContentItem<*>) -> Unit
) {
    Column(
        modifier = explicitVisibility(modifier, fizySectionItem)
            .clickable {
                onClickSectionItem(fizySectionItem)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizySectionCircleItemImage(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        FizySectionBadge(Modifier, fizySectionItem.getItem()) {
            // The title is capped at two lines.
            FizySectionItemText(fizySectionItem.getTitle(), maxLines = 2)
        }
    }
}

@Composable
internal fun FizySectionHeader(
    title: String? = "",
    @StringRes subtitle: Int = 0,
    showArrow: Boolean = false,
    onClick: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(16.dp, 14.dp, 8.dp, 14.dp)
) {
    // The row is clickable only when the arrow is shown; with a null onClick, a tap does nothing.
    val rowModifier = Modifier
        .fillMaxWidth()
        .then(if (showArrow) Modifier.clickable { onClick?.invoke() } else Modifier)

    Row(
        modifier = rowModifier.padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title takes all remaining width, which keeps the arrow pinned to the end of the row.
        FizySectionTitle(Modifier.weight(1f), title, subtitle)
        if (showArrow) {
            Icon(
                painter = painterResource(id = com.sysabex.gncplay.R.drawable.icon_section_arrow),
                contentDescription = "",
                tint = fizyColorDefault()
            )
        }
    }
}

/**
 * Round-trips through an ARGB int because ColorUtil.adjust works on ints.
 */
fun Color.adjusted(factor: Float): Color {
    val argb = toArgb()
    return Color(ColorUtil.adjust(argb, factor))
}
