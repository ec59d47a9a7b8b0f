package app.timeline2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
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
import com.sysabex.model.TimeLineAlbum
import discovery.compose.fizyImage
import kotlinx.coroutines.delay
import theme.bodyFontFamily
import theme.primaryTextColor
import theme.titleFontFamily

@Composable
fun TopAlbumIndexedItem(
    index: Int,
    item: TimeLineAlbum,
    itemHeight: Dp,
    screenOffset: Int,
    function: ((value: Float) -> Unit)? = null
) {

    val tag = "artist animation"
    // Keyed on screenOffset so that a new offset puts the row back at its start position. The
    // first frame already shows the row shifted, before any animation runs.
    var spacingDp by remember(screenOffset) { mutableStateOf(screenOffset.toFloat()) }

    // Slides in from screenOffset to 0, started later for each further index
    val translationX by animateFloatAsState(
        targetValue = spacingDp,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = FastOutSlowInEasing),
        label = tag,
        finishedListener = function
    )
    // Restarts when item changes. The wait grows with index: index 0 starts at once and index 2
    // waits 3000 ms. With the tween's own 200 ms delay, row 2 begins moving at 3200 ms and settles
    // at 4200 ms.
    LaunchedEffect(item) {
        delay((index) * 1500L)
        spacingDp = 0f
    }


    val modifier = Modifier
        .fillMaxWidth()
        .height(itemHeight)
        .graphicsLayer {
            // Negated, so a positive screenOffset starts the row to the left and it slides right
            // to 0. Being a layer translation, it moves only the drawing; layout and neighbouring
            // rows stay put.
            this.translationX = -translationX
        }
        .padding(bottom = 10.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Spacer(modifier = Modifier.width(15.dp))
        // The fixed width keeps the image column aligned across rows. The shown number is
        // one-based: index 0 shows 1.
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp) , // ✅ Sabit genişlik
            color = primaryTextColor,
            fontSize = 30.sp,
            fontFamily = titleFontFamily,
            textAlign = TextAlign.Center,

        )
        Spacer(modifier = Modifier.width(10.dp))

        fizyImage(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
            ,
            url = LegacyUtils.truncateText(item.albumImageUrl, 640),
            placeholder = R.drawable.placeholder_artist_large,
            error = R.drawable.placeholder_artist_large,
        )
        Spacer(modifier = Modifier.width(10.dp))

        // Sağda yazılar
        Column(
            modifier = Modifier.fillMaxSize().padding(end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {

                Text(
                    text = item.albumName,
                    modifier = Modifier.fillMaxWidth(),
                    color = primaryTextColor,
                    fontSize = 16.sp,
                    fontFamily = titleFontFamily,
                    textAlign = TextAlign.Start,
                    maxLines = 2,


                    )
                Text(
                    text = item.artistName,
                    modifier = Modifier.fillMaxWidth(),
                    color = primaryTextColor,
                    fontSize = 12.sp,
                    fontFamily = bodyFontFamily,
                    textAlign = TextAlign.Start,
                    maxLines = 1,

                    )
            }
        )
    }
}
