/*
 * Renders a bottom sheet with a media header above a centered title, subtitle and dismiss button.
 * The header is a static image, a Lottie animation loaded from a URL, or a looping ExoPlayer
 * video, chosen by the media path's suffix. CustomBottomSheetScreen dispatches to
 * BottomSheetImage, BottomSheetAnimation or BottomSheetVideo. The animation and video fall back to
 * BottomSheetImage with the same image path when their media cannot be shown: the animation after
 * 5000 ms without a composition, the video on a player error. The video player is created per
 * video path and released when it leaves composition or is replaced.
 */
package app.discovery.timeline

import androidx.annotation.OptIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import subscription.detail.ui.DialogButton
import discovery.compose.FizyImage
import app.compose.toolbar.FullScreenLoadingIndicator
import app.moreoptions.ui.FizyBottomSheet as AppBottomSheet
import app.theme.AppColors
import app.theme.AppTypography
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

/**
 * Shows a spinner while the Lottie composition loads, the looping animation once it has loaded,
 * and the image if nothing has loaded after the timeout.
 */
@Composable
fun BottomSheetAnimation(imagePath: String, videoPath: String) {
    // videoPath is used as the URL of the animation JSON; composition stays null until it is
    // fetched and parsed, and also stays null if loading fails.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Url(videoPath)
    )
    // Starts true, so the spinner or the animation is shown first; only the timeout below turns it
    // off.
    var showLottie by remember { mutableStateOf(true) }
    
    // Keyed on composition: if the composition arrives during the wait, the effect restarts and
    // the pending delay is cancelled, so showLottie stays true.
    LaunchedEffect(composition) {
        if (composition == null) {
            delay(5000) // 5 saniye bekle
            // Reached only when composition is still null after 5000 ms, for example with an
            // unreachable URL; the image then stays even if the composition loads later, because
            // nothing sets the flag back.
            showLottie = false
        }
    }
    
    when {
        composition == null && showLottie -> {
            // Loading state - 5 saniye boyunca
            FullScreenLoadingIndicator(Modifier.size(40.dp))
        }
        // Reached only with a non-null composition, since the null case is taken above;
        // Int.MAX_VALUE is the iteration count Lottie treats as repeating forever.
        showLottie -> {
            // Lottie dosyasını göster
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxWidth(),
                iterations = Int.MAX_VALUE
            )
        }
        else -> {
            // 5 saniye sonra görsele geri dön
            BottomSheetImage(imagePath)
        }
    }
}

/**
 * Fills the width and lets its height follow the scaled image instead of the parent's height
 * limit, through ImageMeasurePolicy.
 */
@Composable
fun BottomSheetImage(imagePath: String) {
    FizyImage(
        imagePath = imagePath,
        modifier = Modifier
            .fillMaxWidth()
            .layout(ImageMeasurePolicy),
        contentScale = ContentScale.FillWidth,
        contentDescription = ""
    )
}

/**
 * Plays videoPath in a loop without controls, shows a spinner until the player first becomes
 * ready, and shows the image instead if playback fails.
 */
@Composable
@OptIn(UnstableApi::class)
fun BottomSheetVideo(imagePath: String, videoPath: String) {
    val context = LocalContext.current
    // Both flags are keyed on videoPath like the player, so a new path starts again from loading
    // with no error.
    var videoError by remember(videoPath) { mutableStateOf(false) }
    var isVideoReady by remember(videoPath) { mutableStateOf(false) }
    // One player per videoPath; after prepare it starts by itself once it can play, and it repeats
    // the single item.
    val exoPlayer = remember(videoPath) {
        ExoPlayer.Builder(
            context
        ).build().apply {
            val mediaItem = MediaItem.fromUri(videoPath)
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_ALL

            addListener(object : Player.Listener {
                // Setting isVideoReady as well ends the loading state; the error branch then
                // replaces the player view with the image.
                override fun onPlayerError(error: PlaybackException) {
                    videoError = true
                    isVideoReady = true
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Only STATE_READY counts, and later buffering or ending never resets the
                    // flag, so the spinner appears only before the first readiness.
                    if (playbackState == Player.STATE_READY) {
                        isVideoReady = true
                    }
                }
            })
        }
    }
    
    // Keyed on the player, so the old player is released both when the composable leaves
    // composition and when a new videoPath creates a new player.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
        }
    }

    if (videoError) {
        // Video error, fallback to image
        BottomSheetImage(imagePath)
    } else {
        // Container ile loading ve video durumlarını göster
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Video player'ı her zaman render et ama görünmez yap
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        player = exoPlayer
                        useController = false
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                },
                modifier = (if (!isVideoReady) Modifier.size(40.dp) else Modifier.fillMaxWidth())
                    .graphicsLayer { alpha = if (isVideoReady) 1f else 0f } // Hazır olmadan görünmez
            )
            
            // Loading göster - hazır değilken
            if (!isVideoReady) {
                // Drawn over the 40 dp, fully transparent player view while the player is not
                // ready; the view stays in composition, bound to the player, and then grows to
                // full width and becomes opaque.
                FullScreenLoadingIndicator(Modifier.size(40.dp).align(Alignment.Center))
            }
        }
    }
}

/**
 * With every argument defaulting to empty, the preview renders with no arguments, and its empty
 * mediaPath takes the image branch.
 */
@Composable
@Preview
fun CustomBottomSheetScreen(
    title: String = "",
    subtitle: String = "",
    dismissText: String = "",
    imagePath: String = "",
    mediaPath: String = "",
    onDismiss: () -> Unit = {},
) {
    // The sheet's own title is left empty; the title is drawn in the content column instead, under
    // the media.
    AppBottomSheet(
        title = "",
        header = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                    start = 28.dp,
                    top = 36.dp,
                    end = 28.dp,
                    bottom = 0.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The choice uses the suffix only and is case-sensitive: "a.json" gives the
                // animation, "a.mp4" the video, and any other non-empty path, such as "a.webm",
                // leaves the header column empty.
                if (mediaPath.isEmpty()) {
                    // Üst kısım için görsel
                    BottomSheetImage(imagePath)
                } else if (mediaPath.endsWith(".json")) {
                    // Lottie animasyon
                    BottomSheetAnimation(imagePath, mediaPath)
                } else if (mediaPath.endsWith(".mp4")) {
                    // Video
                    BottomSheetVideo(imagePath, mediaPath)
                }
            }
        },
        content = {
            Column(
                modifier = Modifier.padding(horizontal = 28.dp)
            ) {
                Text(
                    text = title,
                    color = AppColors.primary(),
                    fontFamily = AppTypography.titleFontFamily(),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = subtitle,
                    color = AppColors.primary(),
                    fontFamily = AppTypography.bodyFontFamily(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(28.dp))

            // Dismiss Button
            DialogButton(
                text = dismissText,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary(),
                    contentColor = AppColors.onPrimary()
                ),
                onClick = onDismiss
            )
                Spacer(modifier = Modifier.height(6.dp))
            }
        }
    )
}
