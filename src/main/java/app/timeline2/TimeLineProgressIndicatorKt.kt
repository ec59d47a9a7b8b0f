/*
 * Draws a rounded timeline control bar with play/pause, previous, next, a position counter and
 * close. TimeLineProgressIndicator collects the view model's index, current item and playing flag
 * as Compose state, so any change to them recomposes the bar, and hands plain values to
 * TimeLineProgressIndicatorBody. The body keeps no state; each button only invokes its callback on
 * CombinedTimeLineClicks.
 */
package app.timeline2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimeLineViewModel
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import app.theme.appFontFamily
import app.timeline.fixedWindowPadding
import app.timeline2.TimeLineProgressIndicatorComposables.closeIcon
import app.timeline2.TimeLineProgressIndicatorComposables.nextIcon
import app.timeline2.TimeLineProgressIndicatorComposables.prevIcon

@Composable
fun TimeLineProgressIndicator(viewModel: TimeLineViewModel, combinedClicks: CombinedTimeLineClicks) {
    val currentIndex by viewModel.currentIndex.collectAsState()
    // Read as a plain value rather than collected, so it refreshes only when a recomposition
    // happens.
    val totalItemCount = viewModel.itemCount
    val currentItem:TimelineUiState by viewModel.currentItem.collectAsState()
    val isPlaying by viewModel.playing.collectAsState()

    // The indicator is only drawn for items that ask for it
    currentItem.item?.let { item ->
        if (item.showProgressIndicator) {
            // When the item is null or its flag is false, nothing is emitted and the bar takes no
            // space.
            TimeLineProgressIndicatorBody(
                currentIndex,
                totalItemCount,
                combinedClicks,
                isPlaying
            )
        }
    }
}

@Composable
fun TimeLineProgressIndicatorBody(currentIndex: Int, itemCount: Int, combinedClicks: CombinedTimeLineClicks,isPlaying:Boolean) {
    // One shape feeds both border and clip so outline and fill share corners; 100dp on a 40dp bar
    // yields fully round ends.
    val roundedCornerShape = RoundedCornerShape(100.dp)
    // Modifier order matters: padding before fillMaxWidth puts the 10dp inset outside the border,
    // and clip before background keeps the fill inside the rounded shape.
    Box(
        modifier = Modifier
            .fixedWindowPadding()
            .padding(10.dp)
            .fillMaxWidth()
            .height(40.dp)
            .border(1.dp, SolidColor(Color(0x11FFFFFF)), roundedCornerShape)
            .clip(roundedCornerShape)
            .background(Color(0x0CFFFFFF))) {
        // With no alignment it sits at the box's start; the icon shows pause while playing and
        // play otherwise.
        IconButton(onClick = {
            combinedClicks.onPlayPauseClick.invoke()
        },
        content = {  Image(painter = painterResource(id = if (isPlaying) R.drawable.ic_timeline_pause else R.drawable.ic_timeline_play), contentDescription = "")})

        // Centring the row keeps the counter and arrows in the middle whatever the edge buttons
        // do.
        Row(modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { combinedClicks.onPrevClick.invoke() },
                content = prevIcon)


            // Index 3 of 10 reads "3 / 10"; no offset is added.
            Text(text ="$currentIndex / $itemCount" ,
                color = Color(0x80FFFFFF),
                fontSize = 12.sp,
                fontFamily = appFontFamily,

                textAlign = TextAlign.Center)

            IconButton(onClick = { combinedClicks.onNextClick.invoke() },
                content = nextIcon)
        }
        // Aligned to the end, opposite the play/pause button.
        IconButton(onClick = { combinedClicks.onCloseClick.invoke() },
           modifier = Modifier.align(Alignment.CenterEnd),
           content = closeIcon)
    }
}
