package discovery.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.compose.toolbar.ItemDisplayType

/**
 * Kartları gösteren horizontal scrolling bölüm
 * @param items Gösterilecek content item listesi
 * @param videoTitle Video başlığı (RECTANGLE_TIMELINE_VIDEO için)
 * @param showProgress Video kartına iletilen progress bayrağı
 * @param onClick Item'e tıklama callback'i
 * @param testTagForList Test için tag
 */
@Composable
fun FizyMainTimelineCardSectionBody(
    items: List<ContentItem<*>>,
    videoTitle: String,
    showProgress: Boolean,
    onClick: (ContentItem<*>) -> Unit,
    testTagForList: String
) {
    LazyRow(
        modifier = Modifier.testTag(testTagForList),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        items(
            count = items.size
        ) { index ->
            val item = items[index]
            
            // Each supported type gets its own fixed height (126, 90 or 160 dp), so a mixed list
            // gives a row of uneven cards. Any other type keeps its index in the row but draws
            // nothing.
            when (item.viewType) {
                ItemDisplayType.RECTANGLE -> {
                    verticalRectangleItem(
                        Modifier.height(126.dp),
                        item,
                        onClick
                    )
                }
                ItemDisplayType.RECTANGLE_TIMELINE_VIDEO -> {
                    // videoTitle and showProgress come from the section, not the item, so every
                    // video card in the row gets the same title and flag.
                    verticalRectangleVideoItem(
                        Modifier.height(90.dp),
                        videoTitle,
                        showProgress,
                        item,
                        onClick
                    )
                }
                ItemDisplayType.SQUARE -> {
                    fizySectionSquareItem(
                        Modifier.height(160.dp),
                        item,
                        onClick
                    )
                }
                else -> {
                    // Desteklenmeyen tip - item'i atla
                }
            }
        }
    }
}

/**
 * SquareSearchItem'ların horizontal scroll bir row'da gösterildiği detay bölümü
 * @param items Gösterilecek ContentItem listesi
 * @param maxItems Gösterilecek maksimum öğe sayısı (tüm öğeler için -1)
 * @param onClick Öğeye tıklandığında çağrılır
 */
@Composable
fun FizyTimelineSearchCardSection(
    items: List<ContentItem<*>>,
    maxItems: Int,
    onClick: (ContentItem<*>) -> Unit
) {
    // Belirtilen maksimum sayıda öğeyi al (tüm öğeler için -1)
    val visibleItems = if (maxItems == -1) items else items.take(maxItems)
    
    // Öğeleri LazyRow içinde göster
    LazyRow(
        modifier = Modifier,
        contentPadding = PaddingValues(start = 0.dp, end = 10.dp, top = 8.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // A maxItems of -1 shows every item. Any other negative value makes take throw
        // IllegalArgumentException, and 0 leaves the row empty. A null contentType puts all cards
        // in one reuse pool. That fits here, since every card is a squareSearchItem of the same
        // 102 dp height.
        items(
            count = visibleItems.size,
            contentType = { null }
        ) { index ->
            squareSearchItem(
                Modifier.height(102.dp),
                visibleItems[index],
                onClick
            )
        }
    }
}
