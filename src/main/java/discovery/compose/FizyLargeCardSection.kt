/*
 * Shows a titled, horizontally scrolling row of content cards, and shows nothing at all when the
 * item list is empty. FizyLargeCardSection builds the header and decides whether its arrow is
 * shown, then passes the same items and selectedIndex to FizyLargeCardSectionBody, which draws the
 * cards. Because both read selectedIndex, the arrow appears exactly when the row leaves items out.
 * A tap on a card goes to onClick with that single item, while a tap on the header sends the full
 * list to onShowMoreClick.
 */
package discovery.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType
import audiobook.category.ui.AudioBookCategoryItem

@Composable
fun FizyLargeCardSection(
    title: String? = "",
    headerStyle: Int = 0,
    items: List<ContentItem<*>>,
    onClick: (ContentItem<*>) -> Unit,
    selectedIndex: Int = -1,
    onShowMoreClick: ((List<ContentItem<*>>) -> Unit)? = null,
    testTag: String = "rvUserSpecialRadios",
) {
  // With an empty list neither the header nor the row is composed.
  if (items.isNotEmpty()) {
    // "See all" appears only when a limit is set and more items exist than are shown. For example,
    // 10 items with selectedIndex 6 show 6 cards plus "See all". With selectedIndex 10 all cards
    // show and "See all" is hidden. This is recomputed only when items.size or selectedIndex changes.
    val isVisible by
      remember(items.size, selectedIndex) { derivedStateOf { selectedIndex != -1 && items.size > selectedIndex } }

    Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
      Column(modifier = Modifier.fillMaxWidth()) {
        FizySectionHeader(
          title = title,
          subtitle = headerStyle,
          showArrow = isVisible,
          onClick = { onShowMoreClick?.invoke(items) },
        )
        FizyLargeCardSectionBody(
          items = items,
          selectedIndex = selectedIndex,
          onClick = onClick,
          testTagForList = testTag,
        )
      }
    }
  }
}

/**
 * Draws the cards in a LazyRow, with 15dp between cards, and picks the card composable for each
 * item from its viewType.
 */
@Composable
fun FizyLargeCardSectionBody(
  items: List<ContentItem<*>>,
  selectedIndex: Int,
  onClick: (ContentItem<*>) -> Unit,
  testTagForList: String,
) {
  LazyRow(
    modifier = Modifier.testTag(testTagForList),
    contentPadding = PaddingValues(start = 16.dp, end = 10.dp, bottom = 14.dp),
    horizontalArrangement = Arrangement.spacedBy(15.dp),
  ) {
    // -1 shows every item, otherwise only the first selectedIndex items are shown
    val filteredItems = if (selectedIndex == -1) items else items.take(selectedIndex)
    // Keying contentType on viewType means the row reuses a card's composition only for another
    // card of the same display type.
    items(filteredItems.size, contentType = { filteredItems[it].viewType }
    ) { index ->
      val item = filteredItems[index]
      // Any viewType not listed here falls through to the empty else branch, so its slot draws no
      // card.
      when (item.viewType) {
        ItemDisplayType.CIRCLE -> {
          FizySectionCircleItem(modifier = Modifier.width(160.dp), item, onClick)
        }

        ItemDisplayType.SQUARE -> {
          fizySectionSquareItem(modifier = Modifier.width(160.dp), item, onClick)
        }

        ItemDisplayType.WAVE -> {
          FizySectionItemCompact(modifier = Modifier.width(160.dp), item, onClick)
        }

        ItemDisplayType.SQUARE_WITH_PROGRESS -> {
          squareItemWithProgressbar(modifier = Modifier.width(160.dp), item, onClick)
        }

        ItemDisplayType.SQUARE_WITH_BG_COLOR_LARGE_SUBTITLE -> {
          FizySectionItemTappable(modifier = Modifier.width(160.dp), item, onClick)
        }

        ItemDisplayType.RECTANGLE_PODCAST_CATEGORY -> {
          // Podcast category cards are 174dp wide, while most other types use 160dp.
          AudioBookCategoryItem(modifier = Modifier.width(174.dp), item, onClick)
        }

        // Top-list cards are narrower, at 102dp, and also receive index, their zero-based position
        // among the shown items.
        ItemDisplayType.TOP_LIST -> {
          squareSmallTopItem(
            modifier = Modifier.width(102.dp),
            item,
            index,
            onClick,
          )
        }

        else -> {}
      }
    }
  }
}
