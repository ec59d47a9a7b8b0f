/*
 * Shows three triangle icons above a one-line label, in landscape only, and fades them out each
 * time the shared FadeOutState's list flag turns true. An effect keyed on that flag resets all
 * alphas to 1, fades triangle i over (i + 1) * 300 ms, then hides the block after 900 ms. The
 * lyrics flag reverses the order of the triangles and rotates each one.
 */
package player.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import com.sysabex.gncplay.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.appFontFamily
import theme.appTextStyle
import app.theme.textColor

/**
 * As a static local, every read gets the default FadeOutState when there is no provider, and
 * changing a provided value recomposes all content under that provider.
 */
val fadeStateLocal = staticCompositionLocalOf { FadeOutState() }
@Composable
fun TriangleFadeOutAnimation(modifier: Modifier) {
    // Returning here skips the remember calls below, which drops their state, so the next
    // landscape composition starts hidden with fresh alphas.
    if (!isLandscape()) return

    var visible by remember { mutableStateOf(false) }

    val alphas = remember {
        mutableListOf(
            Animatable(1f),
            Animatable(1f),
            Animatable(1f)
        )
    }

    val fadeState = fadeStateLocal.current

    // Restarts whenever isListVisible changes and cancels the previous run. A change to false
    // starts nothing, and calling showLyrics while the flag is already true does not restart the
    // fades.
    LaunchedEffect(fadeState.isListVisible) {
        if (fadeState.isListVisible) {
            visible = true

            // Resets triangles left faded by an earlier run, so each run starts fully opaque.
            alphas.forEach { it.snapTo(1f) }

            // Each triangle takes 300 ms longer to fade out than the one before it
            alphas.forEachIndexed { index, animatable ->
                launch {
                    animatable.animateTo(
                        0f,
                        animationSpec = tween(durationMillis = (index + 1) * 300, easing = LinearEasing)
                    )
                }
            }

            // Equals the slowest fade, index 2: (2 + 1) * 300 = 900 ms. The launched fades run
            // alongside this delay.
            delay(900)
            visible = false
        }
    }

    if (visible) {
        Column(
            modifier = modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Index 0 fades fastest, so reversing the order puts the quickest-fading triangle
                // rightmost when lyrics are shown.
                val order = if (fadeState.isLyricsVisible) listOf(2, 1, 0) else listOf(0, 1, 2)
                order.forEach { index ->
                    TriangleIcon(alpha = alphas[index].value, flipped = fadeState.isLyricsVisible)
                }
            }

            Spacer(Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.text_15_seconds),
                color = textColor(),
                fontSize = 14.sp,
                fontFamily = appFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTextStyle
            )
        }
    }
}

@Composable
fun TriangleIcon(alpha: Float, flipped: Boolean) {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.icon_seek_to_triangle),
        contentDescription = null,
        modifier = Modifier
            .size(width = 20.dp, height = 24.dp)
            .graphicsLayer {
                // Rotating in the graphics layer leaves the 20 by 24 dp layout untouched.
                rotationZ = if (flipped) 180f else 0f
            },
        tint = Color.White.copy(alpha = alpha)
    )

}
