package discovery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysabex.model.Playlist
import app.compose.toolbar.ContentItem

@Composable
fun FizySectionWaveItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {

    // Keyed on the item, so the size is recomputed only when a different item is passed. Playlist
    // items get 2, all others 1.
    val fontSize = remember(fizySectionItem) {
        if (fizySectionItem.item is Playlist) 2 else 1
    }

    val itemModifier = modifier
        .explicitVisibility(payload = fizySectionItem)
        .clickable(onClick = {  onClickSectionItem(fizySectionItem) })

    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizySectionWaveItemBg(fizySectionItem = fizySectionItem)

        Spacer(modifier = Modifier.height(10.dp))

        FizySectionCircleContent(fizySectionItem = fizySectionItem)

        explicitContentRow(Modifier, enabled = fizySectionItem.isEnabled) {
            FizySectionItemText(
                text = fizySectionItem.getImageUrl(),
                fontSize = fontSize
            )
        }
    }

}

@Composable
fun FizySectionWaveItemBg(fizySectionItem: ContentItem<*>) {

    // Tint of the rings, taken from the colour reported by the image.
    var color: Color by remember { mutableStateOf(Color.Transparent) }

    // The aspect ratio keeps the backdrop square at whatever width the caller gives.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(color.copy(0.2f), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {

        // The rings and the image are square boxes centred by the parent, at 0.88, 0.75 and 0.62
        // of the width, so they form concentric circles. Where the rings overlap, their 0.1 alphas
        // stack.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.88f)
                .aspectRatio(1f)
                .background(color.copy(0.1f), CircleShape)
        ) {}

        Box(
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .aspectRatio(1f)
                .background(color.copy(0.1f), CircleShape)
        ) {}

        // The image is drawn last so it sits on top of both rings. Its reported colour sets the
        // ring tint, which stays transparent until the first report.
        fizySectionItemImage(
            modifier = Modifier
                .fillMaxWidth(0.62f)
                .aspectRatio(1f)
                .clip(CircleShape),
            fizySectionItem = fizySectionItem,
            shadowState = ShadowState(false, false),
            onColorChanged = { color = it }
        )

    }
}

/**
 * Same wave background and click handling as FizySectionWaveItem, but without the circle content
 * and with a fixed font size of 2.
 */
@Composable
fun FizySectionWaveSmallItem(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>,
    onClickSectionItem: (ContentItem<*>) -> Unit
) {

    val itemModifier = modifier
        .explicitVisibility(payload = fizySectionItem)
        .clickable(onClick = {  onClickSectionItem(fizySectionItem) })

    Column(
        modifier = itemModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FizySectionWaveItemBg(fizySectionItem = fizySectionItem)

        Spacer(modifier = Modifier.height(10.dp))

        explicitContentRow(Modifier, enabled = fizySectionItem.isEnabled) {
            FizySectionItemText(
                text = fizySectionItem.getContentId(),
                fontSize = 2
            )
        }
    }
}
