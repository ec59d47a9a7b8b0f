package discovery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import app.ui.explicit.explicitVisibility
import theme.AppColors
import theme.AppTypography

/**
 * Section items for different shapes and layouts.
 */

@Composable
fun squareSmallItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    // Because explicitVisibility is applied before clickable, it wraps the clickable area rather
    // than the other way round.
    val visibleModifier = modifier.explicitVisibility(fizySectionItem)
    val itemModifierClick = visibleModifier.clickable { onClickSectionItem(fizySectionItem) }

    Column(modifier = itemModifierClick) {
        SectionItemIcon(fizySectionItem)
        Spacer(Modifier.height(10.dp))
        SectionItemTitleRow(Modifier, fizySectionItem.isEnabled) {
            SectionItemText(fizySectionItem.contentId, maxLines = 2)
        }
    }
}

@Composable
fun squareSmallTopItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    position: Int,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    val visibleModifier = modifier.explicitVisibility(fizySectionItem)
    val itemModifierClick = visibleModifier.clickable { onClickSectionItem(fizySectionItem) }

    Column(modifier = itemModifierClick) {
        SectionItemDecor(fizySectionItem, position)

        Spacer(Modifier.height(10.dp))
        SectionItemTitleRow(Modifier, fizySectionItem.isEnabled) {
            // Alpha 0xB3 is 179 of 255, about 70% opacity white, so this title is dimmer than the
            // one in squareSmallItem.
            SectionItemText(
                fizySectionItem.contentId,
                Color = Color(0xB3FFFFFF),
                maxLines = 2,
                fontFamily = AppTypography.secondaryFontFamily()
            )
        }
    }
}

@Composable
fun squareMoodItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    // Clip comes first so the background and the click ripple from clickable are both confined to
    // the 10dp rounded corners.
    val backgroundModifier = modifier
        .clip(RoundedCornerShape(10.dp))
        .background(AppColors.itemBackground())
    val itemModifierClick = backgroundModifier.clickable { onClickSectionItem(fizySectionItem) }

    // The Box centers the icon and label column inside the rounded background, whatever size the
    // caller's modifier gives.
    Box(
        modifier = itemModifierClick,
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            sectionImage(
                Modifier.size(24.dp),
                fizySectionItem.label
            )
            Spacer(Modifier.size(5.dp))
            // Half the primary text colour's alpha makes the label secondary to the icon.
            Text(
                text = fizySectionItem.contentId,
                color = AppColors.primaryText().copy(alpha = 0.5f),
                fontSize = 10.sp,
                fontFamily = AppTypography.defaultFontFamily(),
                textAlign = TextAlign.Center,
                style = AppTypography.defaultTextStyle()
            )
        }
    }
}

@Composable
fun squareSearchItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {
    val itemModifierClick = modifier.clickable { onClickSectionItem(fizySectionItem) }

    Column(modifier = itemModifierClick) {
        // weight(1f) gives the image all height left after the spacer and the one-line title, so
        // the caller's modifier must bound this item's height.
        sectionItemImage(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(shape = RoundedCornerShape(10.dp)),
            false,
            fizySectionItem
        )

        Spacer(Modifier.height(10.dp))

        // A single ellipsized line keeps the title's height fixed, so the weighted image above
        // gets the same space in every item.
        Text(
            text = fizySectionItem.contentId,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.primaryText(),
            fontSize = 12.sp,
            fontFamily = AppTypography.defaultFontFamily(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.defaultTextStyle()
        )
    }
}
