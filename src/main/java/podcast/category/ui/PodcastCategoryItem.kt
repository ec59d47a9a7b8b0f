package podcast.category.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import app.theme.AppColors
import app.theme.AppTypography
import discovery.compose.fizySectionItemImage

/**
 * A podcast category card (the RECTANGLE_PODCAST_CATEGORY cells of the home's card rows): the
 * category image with its name drawn on top; a tap hands the item to [onClick].
 */
@Composable
fun PodcastCategoryItem(modifier: Modifier, item: ContentItem<*>, onClick: (item: ContentItem<*>) -> Unit) {
    // The label is the item's contentId, recomputed only when a different item is passed in.
    val categoryName = remember(item) { item.contentId }

    // The aspect ratio sets height to width / 1.93, as on the audiobook category cards.
    Box(
        modifier = modifier
            .aspectRatio(1.93f)
            .clickable { onClick(item) }
            .clip(RoundedCornerShape(10.dp))
            .testTag("podcast.category.item")
    ) {
        fizySectionItemImage(
            modifier = Modifier.fillMaxSize(),
            hasShadow = false,
            item = item,
            listener = null,
            onClick = onClick,
            onLoaded = null
        )

        // Drawn after the image, so the Box stacks the name on top of it.
        Text(
            categoryName,
            modifier = Modifier
                .padding(start = 15.dp, end = 15.dp, top = 10.dp)
                .testTag("podcast.category.item.name"),
            color = AppColors.textPrimary(),
            fontSize = 18.sp,
            fontFamily = AppTypography.fontFamily(),
            style = AppTypography.textStyle()
        )
    }
}
