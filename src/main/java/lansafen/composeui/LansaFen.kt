/*
 * Builds a Compose listening prompt: a looping Lottie animation that serves as the tap target,
 * plus a close icon and a status title. The view-model overload of ShowLansaFen collects the
 * play-state flow and hands the Boolean to the stateless overload, so the animation's playback and
 * the title text both follow that one value. Tapping the animation calls onListenClick, and the
 * close icon calls dismiss. RepeatListening is a separate block of a message and a retry button,
 * which callers place with their own modifier.
 */
package lansafen.composeui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sysabex.gncplay.R
import app.lansafen.LansaFenViewModel
import search.primary.ui.CrossIcon
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun CloseButton(dismiss: () -> Unit) {
    // The full-width Box with TopEnd alignment pushes the icon to the right edge regardless of the
    // parent's horizontal alignment.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        CrossIcon(onClick = { dismiss() })
    }
}

@Composable
fun ReTryListeningButton(reTry: () -> Unit) {
    // The fixed 200 by 40 dp size keeps the button the same width whatever the label length.
    OutlinedButton(
        onClick = { reTry() },
        modifier = Modifier.size(200.dp, 40.dp),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = AppColors.retryButtonContent()
        )
    ) {
        Text(
            text = "Tekrar Dinle",
            fontSize = 12.sp,
            fontFamily = AppTypography.smallTextFont(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ReTryListeningText(textRes: Int) {
    Text(
        text = stringResource(textRes),
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF9D9C9E),
        fontSize = 12.sp,
        fontFamily = AppTypography.smallTextFont(),
        textAlign = TextAlign.Center
    )
}

/**
 * With no textRes given, the wrong-music message is shown, followed by a 16 dp gap and the retry
 * button, all centred horizontally.
 */
@Composable
fun RepeatListening(
    reTry: () -> Unit,
    modifier: Modifier = Modifier,
    textRes: Int = R.string.nebucalan_wrong_music_found
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ReTryListeningText(textRes = textRes)
        Spacer(modifier = Modifier.height(16.dp))
        ReTryListeningButton(reTry)
    }
}

@ExperimentalAnimationApi
@Composable
fun ShowLansaFen(
    viewModel: LansaFenViewModel,
    onListenClick: () -> Unit,
    dismiss: () -> Unit
) {
    // The initial value false means the idle state (touch-for-search title, paused animation)
    // shows until the flow first emits.
    val isPlaying by viewModel.getIsPlayingFlow().collectAsState(false)
    ShowLansaFen(isPlaying = isPlaying, onListenClick = onListenClick, dismiss = dismiss)
}

@ExperimentalAnimationApi
@Composable
fun ShowLansaFen(isPlaying: Boolean, onListenClick: () -> Unit, dismiss: () -> Unit) {
    // The animation and the Column are emitted without a wrapping container, so the caller's
    // parent layout decides whether they stack, overlap or line up.
    WipLottieAnimation(isPlaying, onListenClick)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CloseButton(dismiss = dismiss)
        Spacer(modifier = Modifier.height(20.dp))
        LansaFenText(isPlaying)
    }
}

@Composable
fun LansaFenText(
    isPlaying: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When isPlaying is true the title uses the listening string; when false it uses the
        // touch-for-search prompt.
        val barText = if (isPlaying) R.string.nebucalan_listening else R.string.nebucalan_touch_for_search
        Text(
            text = stringResource(id = barText),
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.CenterHorizontally)
                .padding(40.dp),
            color = AppColors.listenTitle(),
            fontSize = 18.sp,
            fontFamily = AppTypography.titleFont(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun WipLottieAnimation(isPlaying: Boolean, onClick: () -> Unit) {
    // The composition loads asynchronously from the app's assets, and composition.value stays null
    // until parsing finishes.
    val composition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("wip.json"))

    // Remembered so the same interaction source survives recomposition instead of being recreated
    // each frame.
    val interactionSource = remember { MutableInteractionSource() }
    // Whole animation area is tappable, without a ripple
    val modif = Modifier
        .fillMaxHeight()
        .padding(20.dp, 40.dp, 20.dp, 40.dp)
        .clickable(
            indication = null,
            interactionSource = interactionSource
        ) {
            onClick.invoke()
        }

    // IterateForever makes the animation loop while isPlaying is true, so it keeps running for as
    // long as the play state stays on.
    LottieAnimation(composition = composition.value, modifier = modif, isPlaying = isPlaying, iterations = LottieConstants.IterateForever)
}
