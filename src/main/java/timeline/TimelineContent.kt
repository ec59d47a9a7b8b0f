/*
 * A full-screen column on the app background with 16 dp padding and 16 dp gaps holds the close
 * icon, a three-column grid of square covers, the title text and a full-width button.
 */
package timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import coil.compose.AsyncImage
import com.sysabex.gncplay.R

/**
 * The timeline preview (TimelinePreviewFragment): a close button ([dismiss]), the timeline's cover images in a grid,
 * its title and the button that opens the timeline ([showTimeline]). Reports its screen view once
 * ([sendScreenAnalytics], with the timeline's screen name).
 */
@Composable
fun TimelineContent(
    imageUrls: List<String>,
    dismiss: () -> Unit,
    showTimeline: () -> Unit,
    sendScreenAnalytics: (String) -> Unit,
) {
    // stringResource is composable, so the screen name is read here during composition and only
    // captured by the effect below.
    val screenName = stringResource(R.string.firebase_screen_name_timeline)
    // The key Unit never changes, so the report is sent once each time this content enters
    // composition and not on recompositions.
    LaunchedEffect(Unit) { sendScreenAnalytics(screenName) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only this icon is aligned to the end, while the column centres the other children. Its
        // touch area is just the 24 dp icon.
        Image(
            painter = painterResource(R.drawable.baseline_close_24),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .align(Alignment.End)
                .size(24.dp)
                .clickable(onClick = dismiss),
        )
        // weight(1f) gives the grid only the height left after the icon, the text and the button,
        // so those stay on screen while the grid scrolls in its share.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Cells are built by index, so 7 URLs give rows of 3, 3 and 1, and an empty list
            // leaves the grid blank while the text and button still show.
            items(imageUrls.size) { index ->
                AsyncImage(
                    model = imageUrls[index],
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp)),
                )
            }
        }
        Text(text = stringResource(R.string.timeline_personal_text), color = AppColors.titleTextColor())
        Button(onClick = showTimeline, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.timeline_history_page_button_text))
        }
    }
}
