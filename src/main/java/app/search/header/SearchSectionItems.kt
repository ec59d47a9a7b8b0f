/*
 * Lays out section cards in a lazy list, two to a row. SectionItemList splits the items into pairs
 * and emits one lazy row per pair. Each card is drawn by FizySectionItemContent, which needs
 * RowScope so that weight can give every card an equal share of the row. A card shows an
 * asynchronously loaded image, and category items also get their title drawn over it.
 */
package app.search.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import coil.compose.AsyncImage
import com.sysabex.model.SearchMenuCategory
import theme.defaultTextStyle
import theme.primaryTextColor
import app.theme.titleFontFamily

@Composable
fun RowScope.FizySectionItemContent(
    sectionItem: ContentItem<*>,
    sectionItemClick: (ContentItem<*>) -> Unit
) {
    // weight(1f) on each card, together with the fixed 14dp spacer between them, splits a row into
    // two equal columns.
    Box(modifier = Modifier.fillMaxWidth().weight(1f))
    {
        // subtitle is the image model, and rank is a drawable id shown both while loading and on
        // failure. aspectRatio(2f) makes the height half the width, so a 160dp wide card is 80dp
        // tall.
        AsyncImage(
            model = sectionItem.subtitle,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().aspectRatio(2f)
                .clip(RoundedCornerShape(10.dp))
                .clickable {
                    sectionItemClick(sectionItem)
                },
            placeholder = painterResource(sectionItem.rank),
            error = painterResource(sectionItem.rank),
            contentScale = ContentScale.FillWidth
        )
        // Category items show their title on top of the image
        when (sectionItem.item) {
            is SearchMenuCategory -> {
                // Box stacks its children, so this title sits at the image's top-start corner,
                // inset by 10dp.
                Text(
                    text = sectionItem.contentId,
                    modifier = Modifier
                        .padding(10.dp),
                    fontSize = 16.sp,
                    color = primaryTextColor(),
                    fontFamily = titleFontFamily,
                    letterSpacing = -0.5.sp,
                    style = defaultTextStyle
                )
            }

            else -> {

            }
        }
    }
}

/**
 * An empty list yields no chunks, so nothing is added to the lazy list.
 */
fun LazyListScope.SectionItemList(
    sectionItemList: List<ContentItem<*>>,
    themeItemClick: (ContentItem<*>) -> Unit,
) {
    // Two items per row
    val list = sectionItemList.chunked(2)
    // No key is passed, so rows are tracked by position in the chunked list.
    items(list) { local ->
        Row(
            modifier = Modifier
                .padding(
                    top = 10.dp,
                    bottom = 4.dp
                )
        ) {
            if (local.size == 2) {
                FizySectionItemContent(local[0], themeItemClick)
                Spacer(
                    modifier = Modifier.width(14.dp)
                )
                FizySectionItemContent(local[1], themeItemClick)
            } else if (local.size == 1) {
                // Only the last chunk of an odd count has one item; for example, 5 items give
                // chunks of 2, 2 and 1. The weighted spacer fills the missing slot, so the lone
                // card keeps the same width as cards in full rows.
                FizySectionItemContent(local[0], themeItemClick)
                Spacer(
                    modifier = Modifier.width(14.dp)
                )
                Spacer(
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
            }
        }
    }

}
