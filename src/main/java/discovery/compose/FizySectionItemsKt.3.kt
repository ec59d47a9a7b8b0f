package discovery.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import app.ui.explicit.ExplicitComposition
import app.compose.toolbar.AppColors
import app.compose.toolbar.AppTypography

@Composable
public fun FizySectionOrderedSquareItem(
  modifier: Modifier,
  fizySectionItem: ContentItem<*>,
  onClickSectionItem: (ContentItem<*>) -> Unit,
  position: Int,
) {
  Column(
      modifier = modifier.clickable {
        onClickSectionItem.invoke(fizySectionItem)
      },
  ) {
    // position is zero-based, but the badge is one-based, so position 0 is shown as "01".
    FizySectionOrderedSquareItemImage(fizySectionItem, position + 1)
    Spacer(modifier = Modifier.height(10.dp))
    FizySectionCircleContent(fizySectionItem)
    FizySectionItemText(
        fizySectionItem.imageUrl,
        maxLines = 1,
    )
  }
}

/**
 * String.format without a locale is flagged by lint. "%02d" pads to at least two digits: 5 becomes
 * "05", 12 stays "12", and 100 prints as "100".
 */
@SuppressLint("DefaultLocale")
@Composable
public fun FizySectionOrderedSquareItemImage(fizySectionItem: ContentItem<*>, number: Int) {
  val density = LocalDensity.current
  // Stroke takes a width in pixels, so 1.2dp is converted through the current density. At density
  // 3 this gives 3.6px.
  val sizePx = remember { with(density) { 1.2.dp.toPx() } }
  Box(
      modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(10.dp)),
  ) {
    fizySectionItemImage(
        modifier = Modifier.fillMaxHeight().aspectRatio(1f).clip(RoundedCornerShape(10.dp)),
        fizySectionItem = fizySectionItem,
    )
    // The number is drawn twice: a translucent fill, then an outline on top of it.
    Text(
        text = "${String.format("%02d", number)}",
        modifier = Modifier.padding(start = 8.dp).offset(y = 22.dp).align(Alignment.BottomStart),
        style = TextStyle(
            color = AppColors.numberFillColor().copy(alpha = .5f),
            fontSize = 56.sp,
            fontFamily = AppTypography.numberFontFamily(),
        ),
    )
    // This outline must keep the same text, padding, offset, size and font as the fill above, or
    // the two layers drift apart. It is declared second so it draws on top.
    Text(
        text = "${String.format("%02d", number)}",
        modifier = Modifier.padding(start = 8.dp).offset(y = 22.dp).align(Alignment.BottomStart),
        style = TextStyle(
            color = AppColors.numberStrokeColor(),
            fontSize = 56.sp,
            fontFamily = AppTypography.numberFontFamily(),
            drawStyle = Stroke(width = sizePx),
        ),
    )
  }
}

@Composable
public fun FizySectionRectangleItem(
  modifier: Modifier,
  fizySectionItem: ContentItem<*>,
  onClickSectionItem: (ContentItem<*>) -> Unit,
) {
  val updateModifier = ExplicitComposition.explicitVisibility(modifier, fizySectionItem)
  Row(
      modifier = updateModifier.clickable {
        onClickSectionItem.invoke(fizySectionItem)
      },
      verticalAlignment = Alignment.CenterVertically,
  ) {
    fizySectionItemImage(
        modifier = Modifier.size(60.dp).clip(RoundedCornerShape(5.dp)),
        fizySectionItem = fizySectionItem,
    )
    // The inner clickable takes taps on the text area before the Row sees them. Both call the same
    // callback, so a tap still fires it once.
    Column(
        modifier = Modifier.height(60.dp).clickable {
          onClickSectionItem.invoke(fizySectionItem)
        }.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
      // weight(1f) gives the title whatever height the bottom row leaves within the fixed 60dp.
      Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
        Text(
            text = fizySectionItem.label,
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart).padding(start = 10.dp),
            color = AppColors.itemTextColor(),
            fontSize = 12.sp,
            fontFamily = AppTypography.titleFontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = AppTypography.titleTextStyle(),
        )
      }
      explicitContentRow(
          Modifier.padding(start = 10.dp),
          fizySectionItem.isEnabled,
          Alignment.CenterVertically,
      ) {
        // When isEnabled is false, the bar gets 10dp of start padding on top of the row's own
        // 10dp.
        ContainerProgressBar(
            Modifier.padding(start = if (!fizySectionItem.isEnabled) 10.dp else 0.dp),
            fizySectionItem,
        )
      }
    }
  }
}
