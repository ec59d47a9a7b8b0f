/*
 * Renders a horizontally scrolling row of small cards. The section entry draws nothing for an
 * empty list; otherwise it stacks an arrowless header above the row body inside a transparent,
 * full-width surface. The body lays out items lazily by index. It picks a square, wave or circle
 * small-card composable from each item's viewType and passes the click callback through unchanged.
 */
package discovery.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType

/**
 * Small card'ları gösteren horizontal scrolling bölüm
 * @param maxItems Bölüm başlığına iletilen değer
 * @param items Gösterilecek ContentItem listesi
 * @param onItemClick Öğeye tıklama callback'i
 * @param testTagForList Test için tag
 */
@Composable
fun FizySmallCardSection(
    maxItems: Int,
    items: List<ContentItem<*>>,
    onItemClick: (ContentItem<*>) -> Unit,
    testTagForList: String
) {
    // İçerik öğeleri boşsa hiçbir şey gösterme
    if (items.isEmpty()) return
    
    // Bir yüzey içine sarmalanmış Column
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Transparent
    ) {
        // The header is emitted first so it sits above the row, and both are pinned to the
        // top-start of the surface.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Üstte bölüm başlığı
            FizySectionHeader(showArrow = false)
            
            // Horizontal smallcard scroll içeriği
            FizySmallCardSectionBody(items, onItemClick, testTagForList)
        }
    }
}

/**
 * Horizontal scroll small card'ların içeriği
 */
@Composable
fun FizySmallCardSectionBody(
    items: List<ContentItem<*>>,
    onItemClick: (ContentItem<*>) -> Unit,
    testTagForList: String
) {
    // Small card'ları LazyRow içinde göster
    LazyRow(
        modifier = Modifier.testTag(testTagForList),
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 10.dp,
            bottom = 14.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Keying contentType on viewType lets the LazyRow reuse a composition only for an item of
        // the same display type, so a slot used by a SQUARE card is not recycled for a CIRCLE
        // card.
        items(
            count = items.size,
            contentType = { index -> items[index].viewType }
        ) { index ->
            val item = items[index]
            // The when only chooses which composable to emit for this slot, and any display type
            // without a branch emits nothing.
            when (item.viewType) {
                // All three branches build a fresh 102 dp height modifier, so the supported small
                // cards share one row height.
                ItemDisplayType.SQUARE -> {
                    squareSmallItem(
                        Modifier.height(102.dp),
                        item,
                        onItemClick
                    )
                }
                ItemDisplayType.WAVE -> {
                    FizySectionWaveSmallItem(
                        Modifier.height(102.dp),
                        item,
                        onItemClick
                    )
                }
                ItemDisplayType.CIRCLE -> {
                    FizySectionCircleSmallItem(
                        Modifier.height(102.dp),
                        item,
                        onItemClick
                    )
                }
                else -> {
                    // Diğer tipler gösterilmez
                }
            }
        }
    }
}
