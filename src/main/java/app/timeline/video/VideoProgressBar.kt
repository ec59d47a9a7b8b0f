package app.timeline.video

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * The timeline video's played fraction (0..1, as TimeLineVideoViewModel publishes it), drawn as a thin bar that fills
 * the rest of the footer row after the play/pause button. A fraction that is not a number (duration 0) shows empty.
 */
@Composable
fun VideoProgressBar(progress: Float) {
    val fraction = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
    LinearProgressIndicator(
        progress = fraction,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp)
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp)),
        color = AppColors.progress,
        backgroundColor = Color.White.copy(alpha = 0.3f)
    )
}
