package app.timeline2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.model.TimeLineSong

@Composable
fun discoverPlaylistButton(timelineYear: String) {
    Box(modifier = Modifier.padding(horizontal = 70.dp)) {
        // clip comes before both backgrounds, so the solid tint and the gradient drawn over it
        // keep the rounded corners. The border gradient fades the opposite way.
        Text(
            text = stringResource(id = R.string.timeline_mymusic_playlist_screen_general_text2, timelineYear),
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(ButtonBackgroundColor.copy(alpha = 0.1f))
                .background(
                    Brush.linearGradient(
                        listOf(AccentColor.copy(alpha = 0f), AccentColor.copy(alpha = 0.2f))
                    )
                )
                .border(
                    1.dp,
                    Brush.linearGradient(
                        listOf(AccentColor.copy(alpha = 0.5f), AccentColor.copy(alpha = 0f))
                    ),
                    RoundedCornerShape(10.dp)
                )
                .padding(10.dp),
            color = MainColor,
            fontSize = 16.sp,
            fontFamily = TitleFontFamily,
            textAlign = TextAlign.Center,
            style = ButtonTextStyle
        )
    }
}

@Composable
fun topSongFirstItem(
    item: TimeLineSong,
    indexPositionChange: ((Float) -> Unit)? = null
) {
    var scrollOffset by remember { mutableFloatStateOf(0f) }
    // Animates from 0 to 1 over 1000 ms after a 200 ms delay, so it settles about 1200 ms after
    // starting. indexPositionChange receives the final value (1f) when the animation ends; when
    // null, there is no callback.
    val animation by animateFloatAsState(
        targetValue = scrollOffset,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = FastOutSlowInEasing),
        label = "artist animation",
        finishedListener = indexPositionChange
    )

    // Runs after the first composition, so the first frame draws at scale 0 and then grows to full
    // size.
    LaunchedEffect(item) {
        scrollOffset = 1f
    }

    // Stays 0.dp until the row is first laid out, so the row's width is 0 on that pass. Setting it
    // in onGloballyPositioned triggers a recomposition with the real value.
    var height by remember {
        mutableStateOf(0.dp)
    }

    // Converts the measured pixel height to dp. For example, 300 px at density 2.5 gives 120.dp,
    // so the row is 360.dp wide.
    val density = LocalDensity.current

    // The row has weight 1f, so the spacer and both texts are measured first and the row fills
    // whatever height remains.
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {

        // Three square images side by side, so the row is three times as wide as it is high
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .onGloballyPositioned { layoutCoordinates ->
                    height = with(density) { (layoutCoordinates.size.height).toDp() }
                }
                .width(height * 3)
                .weight(1f),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.tl_heart_songs_side),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            )

            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.tl_heart_songs_main),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )

                // The 20.dp padding insets the cover inside the square frame. graphicsLayer scales
                // around the centre without changing layout.
                networkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(20.dp)
                        .graphicsLayer {
                            scaleX = animation // Scale factor on the x-axis
                            scaleY = animation // Scale factor on the y-axis
                        },
                    url = imageUrlWithSize(item.albumImageUrl, 640),
                    placeHolderRes = R.drawable.placeholder_artist_large,
                    errorRes = R.drawable.placeholder_artist_large
                )
            }

            Image(
                painter = painterResource(id = R.drawable.tl_heart_songs_side),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // Uses the same animation value as the cover, so the image and both texts grow together.
        Text(
            text = item.songName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .graphicsLayer {
                    scaleX = animation
                    scaleY = animation
                },
            color = MainColor,
            fontSize = 16.sp,
            fontFamily = TitleFontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = item.artistName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .graphicsLayer {
                    scaleX = animation
                    scaleY = animation
                },
            color = MainColor,
            fontSize = 12.sp,
            fontFamily = SubtitleFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
