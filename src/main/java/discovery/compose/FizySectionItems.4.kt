package discovery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysabex.model.AudioBook
import com.sysabex.model.ContainerItem
import com.sysabex.model.Episode
import app.compose.toolbar.ContentItem

// Two rounded layers under the bottom edge of the parent, shifted down to look like a stack.
@Composable
fun BoxScope.ShadowHorizontal(
    color1: Color = Color.f(),
    color2: Color = Color.f()
) {
    Box(
        modifier = Modifier.align(Alignment.BottomCenter)
    ) {
        // Drawn first, so this layer sits behind the next one. It is narrower (94% of the width)
        // and pushed 8dp down, so its lower 8dp shows below the parent's bottom edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(0.94f)
                .height(16.dp)
                .offset(x = 0.dp, y = 8.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color2)
        ) {}

        // On top, wider (97%) and shifted 4dp down, so it covers all but the bottom 4dp of the
        // layer behind.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(0.97f)
                .height(16.dp)
                .offset(x = 0.dp, y = 4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color1)
        ) {}
    }
}

// Two rounded layers at the end edge of the parent, shifted outwards to look like a stack.
@Composable
fun BoxScope.ShadowVertical(
    color1: Color = Color.f(),
    color2: Color = Color.f()
) {
    // matchParentSize takes the parent's measured size without changing it, so the height
    // fractions below are of the parent's height.
    Box(
        modifier = Modifier.matchParentSize()
    ) {
        // Behind the next layer. The 6dp offset makes it reach 6dp past the end edge; the front
        // layer reaches 3dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(0.94f)
                .width(16.dp)
                .offset(x = 6.dp, y = 0.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color2)
        ) {}

        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(0.97f)
                .width(16.dp)
                .offset(x = 3.dp, y = 0.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color1)
        ) {}
    }
}

@Composable
fun ContainerProgressBar(
    modifier: Modifier,
    fizySectionItem: ContentItem<*>
) {
    // Items that are not a ContainerItem draw nothing.
    val containerItem = fizySectionItem.item as? ContainerItem ?: return

    // Keyed on the item, so the type check is recomputed only when a different item is passed.
    val isEpisode = remember(fizySectionItem) {
        containerItem.type == "EPISODE"
    }

    if (!isEpisode) return

    Box(
        modifier = modifier
    ) {
        FizySectionSpacer(
            Modifier
                .height(4.dp)
                .fillMaxWidth(),
            containerItem.lastListeningSecond,
            containerItem.duration
        )
    }
}

@Composable
fun SquareContainerProgressBar(
    fizySectionItem: ContentItem<*>
) {
    // Item types other than Episode and AudioBook draw no bar.
    when (fizySectionItem.item) {
        is Episode -> {
            val episodeItem = remember {
                fizySectionItem.item as Episode
            }

            FizySectionSpacer(
                Modifier
                    .height(4.dp)
                    .fillMaxWidth(),
                episodeItem.lastListeningSecond,
                episodeItem.duration
            )
        }
        is AudioBook -> {
            val audiobookItem = remember {
                fizySectionItem.item as AudioBook
            }

            // Audiobooks measure progress against chapterTotalDuration, not duration.
            FizySectionSpacer(
                Modifier
                    .height(4.dp)
                    .fillMaxWidth(),
                audiobookItem.lastListeningSecond,
                audiobookItem.chapterTotalDuration
            )
        }
        else -> Unit
    }
}
