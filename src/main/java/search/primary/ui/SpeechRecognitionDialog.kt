/*
 * Builds a full-screen voice search dialog: a close button in the top end corner, a centred title
 * with the live recognised text, and a looping microphone animation at the bottom.
 * SpeechRecognitionDialog owns the layout and sends both the close button and system dismissals to
 * the same onDismissRequest. The caller passes speechText again on each recomposition as
 * recognition goes on. CrossIcon and MicrophoneAnimation work on their own, while SpeechText shows
 * either the recognised text or a subtitle.
 */
package search.primary.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.sysabex.gncplay.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.theme.AppTypography

/**
 * A standalone lambda that draws the ic_cross icon at 16.dp, tinted with the accent colour.
 */
val composable: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_cross),
        contentDescription = "",
        modifier = Modifier
            .size(16.dp),
        tint = AppColors.accentColor()
    )
}

/**
 * Modifier order sets the geometry: the outer 25.dp padding stays transparent, and only the 32.dp
 * area inside it is clipped to a circle and filled black. Any padding a caller passes is added on
 * top of the 25.dp.
 */
@Composable
fun CrossIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier
            .padding(25.dp)
            .clip(CircleShape)
            .size(32.dp)
            .background(Color.Black)
    ) {
        CloseIcon("white")
    }
}

/**
 * The composition loads from the app's assets asynchronously, so it is null at first. The
 * animation appears once parsing finishes and then loops without end.
 */
@Composable
fun MicrophoneAnimation() {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("microphone.json")
    )
    // The bottom padding sits inside the 300.dp size, which leaves a 300 by 260 dp area where the
    // animation is centred.
    Box(
        modifier = Modifier
            .size(300.dp)
            .padding(bottom = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
    }
}

@Composable
fun SpeechRecognitionDialog(speechText: String, onDismissRequest: () -> Unit) {
    // Turning off the platform default width lets the dialog span the screen, so the fillMaxSize
    // column below can cover it. Back presses reach onDismissRequest just as the cross button
    // does.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CrossIcon(
                modifier = Modifier.padding(10.dp).align(Alignment.End),
                onClick = onDismissRequest
            )
            // The weight gives this text block all the height left once the cross button and the
            // animation are measured, which pushes the animation to the bottom.
            SpeechText(
                modifier = Modifier.fillMaxSize().weight(1f),
                speechText = speechText
            )
            MicrophoneAnimation()
        }
    }
}

@Composable
fun SpeechText(modifier: Modifier = Modifier, speechText: String) {
    // The text is centred vertically within whatever height the caller gives, with a 40.dp inset
    // on every side.
    Column(
        modifier = modifier.padding(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.search_SpeechRecognition_Title),
            color = AppColors.title(),
            fontSize = 18.sp,
            fontFamily = AppTypography.titleFont(),
        )
        Spacer(Modifier.height(10.dp))
        // Falls back to the subtitle until recognized speech arrives
        Text(
            text = speechText.ifEmpty { stringResource(R.string.search_SpeechRecognition_Subtitle) },
            color = AppColors.title(),
            fontSize = 14.sp,
            fontFamily = AppTypography.bodyFont(),
            textAlign = TextAlign.Center
        )
    }
}
