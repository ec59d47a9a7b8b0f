package app.timeline2

import app.core.truncateText
import com.sysabex.gncplay.R
import com.sysabex.model.TimeLineSong
import discovery.compose.networkImage
import theme.AppColors
import theme.AppTypography
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun TimeLineShareButton(
    modifier: Modifier,
    startHidden: Boolean = false,
    onClick: () -> Unit,
) {
    val transitionStartValue = remember {
        // With startHidden the button begins at scale 0 and grows to 1 after a 200 ms delay, over
        // 1 s. Without it the target is already 1, so nothing animates.
        mutableFloatStateOf(if (startHidden) 0f else 1f)
    }
    val animatedScale = animateFloatAsState(
        targetValue = transitionStartValue.floatValue,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = FastOutSlowInEasing),
        label = "share animation"
    )
    // Grows the button in once it enters the composition
    LaunchedEffect(key1 = Unit) {
        // Runs once per entry into the composition and never again on recomposition.
        transitionStartValue.floatValue = 1f
    }
    // Scaling in the graphics layer keeps the button's full layout size, even while it is drawn
    // smaller.
    val scale: Modifier = modifier.graphicsLayer {
        scaleX = animatedScale.value
        scaleY = animatedScale.value
    }

    Button(
        modifier = scale,
        onClick = onClick,
        colors = ButtonColors(
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
            disabledContentColor = AppColors.accent.copy(alpha = 0.5f),
            disabledContainerColor = AppColors.onAccent.copy(alpha = 0.5f)
        ),
        content = {
            Text(text = stringResource(id = R.string.share))
        },
    )
}

@Composable
fun TopSongIndexedItem(
    index: Int,
    item: TimeLineSong,
    itemHeight: Dp,
    startValue: Int,
    finishedListener: ((Float) -> Unit)? = null
) {
    // A new startValue resets the offset to that value. The effect below reruns only when item
    // changes, so the row does not slide back in on its own.
    val offset = remember(startValue) {
        mutableStateOf(startValue.toFloat())
    }
    val animatedOffset = animateFloatAsState(
        targetValue = offset.value,
        animationSpec = tween(durationMillis = 1000, delayMillis = 1000, easing = FastOutSlowInEasing),
        finishedListener = finishedListener,
        label = "artist animation"
    )
    // Items slide in one after another, 1.5 s apart
    LaunchedEffect(key1 = item) {
        // Index 0 and index 1 both start at once, since a non-positive delay returns immediately;
        // from index 1 on, each row starts 1.5 s after the previous one. The tween adds another 1
        // s before any movement.
        delay(1500L * (index - 1))
        offset.value = 0f
    }

    val modifier: Modifier = Modifier
        .fillMaxWidth()
        .graphicsLayer {
            // A positive offset places the row to the left, and it slides right to its place at 0.
            // Only the drawn layer moves, so the row keeps its layout slot during the slide.
            translationX = -animatedOffset.value
        }
        .height(itemHeight)
        .padding(bottom = 5.dp)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Spacer(
            modifier = Modifier.width(15.dp)
        )
        Text(
            modifier = Modifier
                .width(18.dp),
            text = (index + 1).toString(),
            color = AppColors.accent,
            fontSize = 30.sp,
            fontFamily = AppTypography.titleFont,
            textAlign = TextAlign.Center,
        )
        Spacer(
            modifier = Modifier.width(10.dp)
        )
        networkImage(
            url = truncateText(item.albumImageUrl, 640),
            placeHolderResource = R.drawable.placeholder_artist_large,
            defaultImageResource = R.drawable.placeholder_artist_large,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 10.dp)
        ) {
            Text(
                text = item.songName,
                color = AppColors.primaryText,
                fontSize = 16.sp,
                fontFamily = AppTypography.titleFont,
                textAlign = TextAlign.Start,
                maxLines = 2,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = item.artistName,
                color = AppColors.primaryText,
                fontSize = 12.sp,
                fontFamily = AppTypography.bodyFont,
                textAlign = TextAlign.Start,
                maxLines = 1,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun TimelinePlaylistAddButton(
    isAdded: Boolean,
    onAddPlaylistClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(AppColors.accent)
            .clickable {
                // Taps are ignored once the playlist is added, though the row stays clickable.
                if (!isAdded) {
                    onAddPlaylistClick()
                }
            }
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the label below both switch on isAdded.
        val drawableId =
            if (isAdded) R.drawable.ic_timeline_checked else R.drawable.ic_book_add_library_disabled
        Icon(
            painter = painterResource(id = drawableId),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = AppColors.onAccent
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(
                id = if (isAdded) R.string.timeline_playlist_screen_text
                else R.string.timeline_playlist_screen_text2
            ),
            fontSize = 16.sp,
            color = AppColors.onAccent,
            fontFamily = AppTypography.titleFont,
            style = AppTypography.buttonStyle,
        )
    }
}
