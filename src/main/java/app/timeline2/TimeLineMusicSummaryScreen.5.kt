package app.timeline2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import app.timeline.fixedWindowPadding
import app.timeline.getStatusBarHeight
import app.timeline.hasCarouselTimeline
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController

// Compose screen that shows the top songs of the timeline summary. It lays out the
// background images, the heading text, the song list and the share button.
@Composable
fun TopSongsScreen(uiState: TimelineUiState, captureController: CaptureController, onCaptureClick: () -> Unit){

    val selectedIndex = remember { mutableStateOf(0) }
    // True once every song of the list has been revealed
    val selectedListFull by remember {
        // With an empty song list this is true from the start, so the share button shows at once.
        // With 5 songs it becomes true when the index reaches 5.
        derivedStateOf { selectedIndex.value == uiState.item?.topSongList.orEmpty().size }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .fixedWindowPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only this inner box is captured. The share button sits in the outer box, so it never
        // appears in the captured image. The black background keeps the capture opaque.
        Box(modifier = Modifier
            .padding(bottom = 40.dp)
            .capturable(captureController)
            .background(color = Color.Black),
            contentAlignment = Alignment.TopStart){
            val statusBarHeight = getStatusBarHeight()
            Image(
                painter = painterResource(R.drawable.tl_bg_songs_top),
                contentDescription = "Arka Plan",
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // This lifts the image by the status bar height without changing its
                        // layout position.
                        translationY = -statusBarHeight.toFloat()
                    }
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillWidth,
            )
            val density = LocalDensity.current
            val bottomImageOffsetY = 70.dp
            // Without keys, this is converted once with the density from the first composition.
            // For example, 70 dp at density 3 gives 210 px.
            val offsetInPx = remember {
                with(density){ bottomImageOffsetY.toPx() }
            }
            Image(
                painter = painterResource(R.drawable.tl_bg_songs_bottom),
                contentDescription = "Arka Plan",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .graphicsLayer {
                        // This pushes the image down past the box bottom. Because it is a
                        // graphics-layer translation, layout and the box size do not change.
                        translationY = offsetInPx
                    },
                contentScale = ContentScale.FillWidth,
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(85.dp))
                Text(
                    text = stringResource(
                        if (uiState.hasCarouselTimeline()) R.string.timeline_song_screen_personal_text
                        else R.string.timeline_song_screen_general_text
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = AppColors.textColor(),
                    fontSize = 20.sp,
                    fontFamily = AppTypography.fontFamily(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(30.dp))
                val songList = uiState.item?.topSongList.orEmpty()
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // Weights 3 and 4 split the height left after the fixed spacers: 3/7 goes to
                    // the first song and 4/7 to the rest.
                    Box(modifier = Modifier.fillMaxSize().weight(3f)) {
                        if (songList.isNotEmpty()){
                            val firstSong = songList.first()
                            // Tapping the first song sets the index to 1, which unlocks the song
                            // at index 1.
                            val onClickSong: (Float)->Unit = { _ ->
                                selectedIndex.value = 1
                            }
                            topSongFirstItem(
                                item = firstSong,
                                onClickSong = onClickSong
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    // These stay 0 until the first layout pass reports the column's size.
                    val parentWidth = remember { mutableStateOf(0) }
                    val parentHeight = remember { mutableStateOf(0) }

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(4f)
                            .onGloballyPositioned { coordinates ->
                                parentWidth.value = coordinates.size.width
                                parentHeight.value = coordinates.size.height
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // A quarter of the measured column width, used to offset the songs
                        val dpValueState: State<Dp> = remember {
                            derivedStateOf {
                                // The width is divided as an integer before converting. For
                                // example, 1080 px / 4 = 270 px, which is 90 dp at density 3.
                                with(density) { (parentWidth.value / 4).toDp() }
                            }
                        }

                        // Index 0 is skipped because it is drawn above. The other songs are held
                        // back until the column width has been measured, so they never lay out
                        // with a zero offset.
                        songList.forEachIndexed { index, song ->
                            if (index > 0 && dpValueState.value > 0.dp){
                                topSongIndexedItem(
                                    index = index,
                                    song = song,
                                    oOffsetDpState = dpValueState.value,
                                    parentHeightState = parentHeight.value,
                                    onClickSong = { _ ->
                                        if (index == selectedIndex.value){
                                            // Only the song at the current index moves progress
                                            // on. Tapping a song before or after it does nothing,
                                            // so songs are revealed one at a time and in order.
                                            selectedIndex.value = index + 1
                                        }
                                    }
                                )

                            }

                        }
                    }
                    val spacerHeight = 56.dp
                    Spacer(modifier = Modifier.height(spacerHeight))

                }

            }
        }
        if (selectedListFull) {
            timelineShareButton(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .align(Alignment.BottomCenter),
                enabled = true,
                onClick = onCaptureClick
            )
        }
    }

}
