/*
 * Two welcome screens each play a video from the given ExoPlayer and lay a welcome text over it
 * that grows from zero to full size. Each keeps a remembered scale target that starts at 0. A
 * LaunchedEffect sets it to 1 after the first composition, and animateFloatAsState tweens toward
 * that target. The graphicsLayer then reads the animated value. isPersonal picks which string
 * resource is shown. The first screen starts growing after 600 ms and the third after 2500 ms, so
 * they end at 1600 ms and 3500 ms.
 */
package app.timeline2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import app.theme.backgroundColor
import app.theme.textColor
import app.theme.welcomeFontFamily
import app.timeline.getFirstTagText
import com.sysabex.gncplay.R

@Composable
fun showIntroFirstScreen(exoPlayer: ExoPlayer, isPersonal: Boolean) {
    // The target starts at 0 so that the switch to 1 gives animateFloatAsState a change to
    // animate. If it started at 1, the text would simply appear at full size.
    var firstScale by remember { mutableFloatStateOf(0f) }
    // The text grows from nothing to full size over 1000 ms, after a 600 ms delay.
    val firstAnimateScale = animateFloatAsState(
        targetValue = firstScale,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 600,
            easing = FastOutSlowInEasing
        ), label = "intro animation"
    )
    // Keyed on Unit, this runs once each time the screen enters composition, so the grow plays
    // once and is not restarted by recomposition.
    LaunchedEffect(Unit) {
        firstScale = 1f
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The video is placed first in the Box, so the Text that follows is drawn on top of it,
        // centred.
        TimeLineVideoView(exoPlayer)

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(37.dp)
                .graphicsLayer {
                    // The animated value is read inside the graphicsLayer lambda, so each frame
                    // only redraws the layer instead of recomposing the Text. Scaling is around
                    // the layer's centre.
                    scaleX = firstAnimateScale.value
                    scaleY = firstAnimateScale.value
                },
            fontSize = 30.sp,
            textAlign = TextAlign.Center,
            color = textColor(),
            fontFamily = welcomeFontFamily(),
            text = if(isPersonal) stringResource(
                R.string.timeline_intro_screen_personal_welcome_text_2,getFirstTagText()
            )
            else stringResource(
                R.string.timeline_intro_screen_general_welcome_text_2,getFirstTagText()
            )
        )
    }

}
@Composable
fun showIntroThirdScreen(exoPlayer: ExoPlayer, isPersonal: Boolean) {
    var thirdScale by remember { mutableFloatStateOf(0f) }
    // This uses the same tween as the first screen, but the 2500 ms delay keeps the title at scale
    // 0, and so invisible, for two and a half seconds.
    val thirdAnimateScale = animateFloatAsState(
        targetValue = thirdScale,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 2500,
            easing = FastOutSlowInEasing
        ), label = "intro animation"
    )
    LaunchedEffect(Unit) {
        thirdScale = 1f
    }
    // Here the Box paints backgroundColor() behind the video, unlike the first screen's Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                backgroundColor()
            ),
        contentAlignment = Alignment.Center
    ) {
        TimeLineVideoView(exoPlayer)
        // The scale is applied to the whole Column, so every child grows together as one block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(38.dp)
                .graphicsLayer {
                    scaleX = thirdAnimateScale.value
                    scaleY = thirdAnimateScale.value
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text is a title string chosen by isPersonal.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                color = textColor(),
                fontSize = 30.sp,
                textAlign = TextAlign.Center,
                fontFamily = welcomeFontFamily(),
                text = if(isPersonal) stringResource(R.string.timeline_intro_screen_personal_welcome_title_text,
                    ) else stringResource(R.string.timeline_intro_screen_welcome_title_text,getFirstTagText())
            )
        }
    }

}
