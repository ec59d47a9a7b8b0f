package app.timeline2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.LegacyUtils
import com.sysabex.gncplay.R
import com.sysabex.model.TimeLinePlayList
import discovery.compose.fizyImage
import kotlinx.coroutines.delay
import p.H_2
import theme.AppColors
import theme.AppTypography

@Composable
fun TopPlayListIndexedItem(index: Int, item: TimeLinePlayList, height: Dp, initialOffset: Int, finishedListener: ((Float) -> Unit)? = null) {
    // Keyed on initialOffset. The row starts displaced by this many pixels, and a new offset
    // resets it there.
    var initialOffsetState by remember(initialOffset) { mutableStateOf(initialOffset.toFloat()) }
    val floatValueAnimator by animateFloatAsState(
        targetValue = initialOffsetState,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = H_2.e()),
        label = "artist animation",
        finishedListener = finishedListener
    )

    // Keyed on item, so a new item restarts the stagger. Row 2 waits 2 × 1500 = 3000 ms, and the
    // tween's own 200 ms delay means it starts moving at 3200 ms.
    LaunchedEffect(item) {
        // delay for in order animation
        delay(index * 1500L)
        // Setting the target to 0 starts the animation. finishedListener is then called with 0f.
        initialOffsetState = 0f
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Negated, so a positive offset holds the row to the left until it slides to 0.
                // graphicsLayer moves only the drawing, not the layout.
                translationX = -floatValueAnimator
            }
            .height(height)
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ){
        Spacer(modifier = Modifier.width(15.dp))
        // index is zero-based, so it is shown as a 1-based rank.
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp),
            color = AppColors.textColor(),
            fontSize = 30.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(10.dp))
        fizyImage(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            url = LegacyUtils.truncateText(text = item.playlistImageUrl, length = 640),
            placeHolder = R.drawable.placeholder_artist_large,
            errorImage = R.drawable.placeholder_artist_large,

            )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = item.playlistName,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 2
        )


    }
}
