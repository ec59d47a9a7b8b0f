/*
 * Draws a full-screen video screen for a timeline item. An ExoPlayer surface fills a Box. A header
 * with the artist avatar, name, verified badge, caption and close button is pinned to the top, and
 * a footer with a play/pause button and progress bar is pinned to the bottom. No state is held
 * here: the caller supplies the player, progress, playback state, isPlaying and the callbacks, and
 * each recomposition redraws from those values. While the playback state is buffering, a centered
 * spinner is laid over everything.
 */
package app.timeline.video

import app.theme.AppColors
import app.theme.AppTypography
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.sysabex.gncplay.R
import discovery.compose.FizyImage

/**
 * The factory lambda runs only when AndroidView first creates the view, and there is no update
 * lambda. If a different ExoPlayer is passed on a later recomposition, the PlayerView keeps the
 * first one. The player's cropping scaling mode and the zoom resize mode both make the video fill
 * the whole area, trimming edges rather than letterboxing.
 */
@OptIn(UnstableApi::class)
@Composable
fun ArtistVideoView(exoPlayer: ExoPlayer) {
    val context = LocalContext.current
    AndroidView(
        factory = {
            exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            PlayerView(context).apply {
                hideController()
                // Hiding and disabling the built-in controller leaves the Compose header and
                // footer as the only controls drawn over the video.
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player = exoPlayer
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * The click modifier sits on the whole Row, so tapping either the 36dp circular avatar or the name
 * text calls click.
 */
@Composable
fun ArtistView(modifier: Modifier, artistImage: String, artistName: String, click: () -> Unit) {
    Row(
        modifier = modifier.clickable(onClick = click),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FizyImage(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape), imagePath = artistImage, contentScale = ContentScale.Crop)
        VideoArtistText(artistName)
    }
}

/**
 * The footer places the play/pause button and then the progress bar in one row. The progress value
 * is passed through unchanged. Start padding is only 4dp because the 44dp button already surrounds
 * its 14dp icon with space.
 */
@Composable
fun TimeLineFooter(modifier: Modifier,playPause: () -> Unit, isPlaying:Boolean, progress:Float) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 4.dp,
                end = 14.dp,
                bottom = 15.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        VideoPlayPauseButton(playPause, isPlaying)
        VideoProgressBar(
            progress = progress
        )
    }
}

/**
 * The header lays out the artist block and the close button in one row along the top edge.
 */
@Composable
fun TimeLineVideoHeader(modifier: Modifier, artistImage: String, artistName: String, artistClick: () -> Unit, dismiss:()->Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 10.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f gives the artist block all the width the close button does not use,
        // which keeps the close button against the end edge.
        ArtistView(
            Modifier.weight(1f),
            artistImage,
            artistName,
            artistClick
        )
        VideoCloseButton(dismiss)
    }
}

/**
 * The state parameter holds a Player.STATE_* value and is only read by VideProgressState.
 */
@Composable
fun TimelineVideoScreen(
    exoPlayer: ExoPlayer,
    progress: Float,
    state: Int,
    isPlaying: Boolean,
    artistImage: String,
    artistName: String,
    dismiss:()->Unit,
    artistClick: () -> Unit,
    playPause: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentAlignment = Alignment.TopStart
    ) {
        // Box children draw in call order, so the video goes first and the header, footer and
        // spinner appear on top of it.
        ArtistVideoView(exoPlayer)
        TimeLineVideoHeader(Modifier.align(Alignment.TopCenter), artistImage, artistName, artistClick, dismiss)
        TimeLineFooter(Modifier.align(Alignment.BottomCenter),playPause, isPlaying, progress)
        VideProgressState(state)
    }
}

/**
 * A spinner appears only when state equals Player.STATE_BUFFERING. For example, STATE_READY or
 * STATE_ENDED render nothing. The full-size Box centers the spinner on the whole screen rather
 * than within a single row.
 */
@Composable
fun VideProgressState(state:Int){
    if (state == Player.STATE_BUFFERING){
        Box(modifier = Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            CircularProgressIndicator(
                color = AppColors.progress,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * The first line shows the artist name followed by a verified icon. The second line shows a fixed
 * caption string.
 */
@Composable
fun VideoArtistText(artistName: String) {
    Column(
        modifier = Modifier
            .padding(start = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                text = artistName,
                modifier = Modifier
                    .wrapContentWidth(),
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = AppTypography.fontFamily,
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle
            )
            // The height fixes the icon at 10dp, and the start padding adds a 2dp gap after the
            // name.
            Icon(
                painter = painterResource(R.drawable.ic_artist_verified),
                contentDescription = "",
                modifier = Modifier
                    .height(10.dp)
                    .padding(start = 2.dp),
                tint = AppColors.icon
            )
        }

        // This caption comes from a string resource and is identical for every artist.
        Text(
            text = stringResource(R.string.timeline_after_container_video_text),
            modifier = Modifier
                .wrapContentWidth(),
            color = Color.White,
            fontSize = 11.sp,
            fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle
        )
    }
}

/**
 * The close button is a 44dp touch target whose only action is calling dismiss.
 */
@Composable
fun VideoCloseButton(dismiss: () -> Unit) {
    IconButton(onClick = { dismiss() }, modifier = Modifier.size(44.dp)
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            tint = AppColors.icon
        )
    }
}

@Composable
fun VideoPlayPauseButton(onClick: () -> Unit, isPlaying: Boolean) {
    IconButton(onClick = onClick, modifier = Modifier.size(44.dp)
    ) {
        // When isPlaying is true the pause drawable is shown, and when it is false the play
        // drawable is shown. The icon changes only when the caller passes a new isPlaying value.
        Icon(
            painter = painterResource(if (isPlaying) R.drawable.icon_player_pause else R.drawable.icon_player_play),
            contentDescription = "",
            modifier = Modifier.height(14.dp),
            tint = AppColors.icon
        )
    }
}
