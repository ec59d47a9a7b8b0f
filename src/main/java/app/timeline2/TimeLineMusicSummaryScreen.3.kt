package app.timeline2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.LegacyUtils
import app.theme.AppColors
import app.theme.AppTypography
import app.timeline.fixedWindowPadding
import app.timeline.hasCarouselTimeline
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import com.sysabex.model.TimeLineArtist
import discovery.compose.NetworkImage
import kotlinx.coroutines.delay

@Composable
fun TimeLineArtisItem(
    index: Int,
    buttonHeight: Dp,
    position: Int,
    item: TimeLineArtist,
    onFinished: ((Float) -> Unit)? = null
) {
    // The row starts shifted by `position` pixels, and the shift animates to 0. Keying on
    // `position` resets the start when it changes, so the slide can run again.
    var startingOffset by remember(position) { mutableFloatStateOf(position.toFloat()) }

    // On first composition the value equals `startingOffset` and does not animate. It only moves
    // when the effect sets the target to 0f, and then `onFinished` receives that final value.
    val translationValue by animateFloatAsState(
        targetValue = startingOffset,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        ),
        label = "artist animation",
        finishedListener = onFinished
    )

    // Items slide in one after another, staggered by their index
    LaunchedEffect(item) {
        // A row waits index × 1500 ms, plus the tween's 200 ms delay, before it starts. Index 2
        // starts after 3200 ms. Each slide lasts 1000 ms, so each row settles before the next one
        // moves.
        delay(index * 1500L)
        startingOffset = 0f
    }

    // The translation is negated, so a positive `position` starts the row to its left.
    // `graphicsLayer` moves only the drawing, so the row keeps its layout slot during the slide.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { translationX = -translationValue }
            .height(buttonHeight)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
    ) {
        Spacer(modifier = Modifier.width(15.dp))
        // The rank is shown 1-based, so index 0 displays "1".
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp),
            color = AppColors.profilerPrimaryTextColor,
            fontSize = 30.sp, fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(10.dp))
        // The URL is capped at 20 × 32 = 640 characters before loading.
        NetworkImage(
            Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            LegacyUtils.truncateText(
                url = item.artistImageUrl,
                maxLength = 20 * 32
            ),
            R.drawable.placeholder_artist_large,
            R.drawable.placeholder_artist_large
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = item.artistName, modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp), color = AppColors.profilerPrimaryTextColor,
            fontSize = 16.sp, fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun TimeLinePlayListAddedScreen(
    uiState: TimelineUiState,
    isAddEnabled: Boolean,
    onAddPlaylistClick: () -> Unit
) {
    // A missing item gives empty strings. The cover then loads an empty URL, and the year is
    // formatted into the texts as "".
    val imageUrl = uiState.item?.timeLinePlayListInfo?.timelinePlaylistCoverImage ?: ""
    val currentYear = uiState.item?.timelineYear ?: ""

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.primaryBackgroundColor)
    ) {
        // This is drawn first, so it stays behind the column.
        Image(painter = painterResource(id = R.drawable.tl_bg_tlplaylist),
            contentDescription = "added playlist background",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxSize().fixedWindowPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(85.dp))
            // Both images are squares. The cover's 45 dp padding, against the heart's 30 dp, makes
            // it 15 dp smaller on each side, so it sits inside the heart.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.tl_heart_tlplaylist),
                    contentDescription = "heart image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )

                NetworkImage(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 45.dp)
                        .aspectRatio(1f),
                    imageUrl
                )
            }
            Spacer(modifier = Modifier.height(60.dp))
            Text(
                modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp),
                text = stringResource(
                    R.string.timeline_mymusic_playlist_screen_text,
                    currentYear
                ),
                fontFamily = AppTypography.fontFamily,
                fontSize = 16.sp,
                color = AppColors.chipText,
                textAlign = TextAlign.Center
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp),
                text = if (hasCarouselTimeline(uiState)) stringResource(
                    R.string.timeline_mymusic_playlist_screen_personal_text,
                    currentYear
                ) else stringResource(
                    R.string.timeline_mymusic_playlist_screen_general_text,
                    currentYear
                ),
                fontFamily = AppTypography.secondaryFontFamily,
                fontSize = 16.sp,
                color = AppColors.chipText,
                textAlign = TextAlign.Center
            )
            // The weight gives this box whatever height is left below the texts, and the button is
            // centered in that space.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(top = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                // This uses the same check as the second text above, so the wording and the button
                // always match.
                if (hasCarouselTimeline(uiState)) {
                    timelinePlaylistAddButton(isAddEnabled, onAddPlaylistClick)
                } else {
                    discoverPlaylistButton(currentYear)
                }
            }
    }
}

}
