/*
 * Renders a preview player panel in Jetpack Compose: a title with a divider, a media row, a
 * shuffle button and a premium prompt, stacked in that order by PreviewPlayerContent. The
 * composables keep no state of their own. Progress, player state and the favorite flag come in as
 * parameters, and every tap goes out through a callback. The screen changes only when the caller
 * recomposes with new values, for example after playOrStop changes the player state it passes back
 * in.
 */
package player.preview.composeui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.media.PlayerState
import app.preview.media.PreviewMedia
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sysabex.gncplay.R
import com.sysabex.model.base.BaseMedia
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Lays out a 60dp cover at the start and the favorite button at the end, with the text column
 * between them. Both title and subtitle are capped at two lines, so long names cannot push the row
 * taller than four text lines.
 */
@Composable
fun MediaContent(previewMedia: PreviewMedia<BaseMedia>,
                 progress: Float,
                 previewMediaState: PlayerState,
                 isFavorite: Boolean,
                 playOrStop: () -> Unit,
                 addOrRemoveFavorite: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 14.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The clip applies to both the image and the overlay above it, so the dark overlay follows
        // the same 5dp rounded corners. Children that use fillMaxSize resolve to this 60dp square.
        Box(modifier = Modifier.size(60.dp, 60.dp).clip(RoundedCornerShape(5.dp))) {
            // Coil loads imageUrl asynchronously with a crossfade. The same placeholder drawable
            // shows while loading and on failure, and Crop fills the square by cutting off any
            // overflow.
            AsyncImage(model = ImageRequest.Builder(LocalContext.current)
                    .data(previewMedia.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(id = R.drawable.placeholder_list_large),
                error = painterResource(id = R.drawable.placeholder_list_large),
                contentScale = ContentScale.Crop)
            // Progress ring with the play/stop toggle drawn over the cover
            MediaProgressIndicator(progress, previewMediaState, playOrStop)
        }
        // In a Row, weight(1f) decides the width, so the column takes whatever the cover and the
        // icon button leave over rather than the full row.
        Column(modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 10.dp)) {
            Text(text = previewMedia.title,
                color = Color(0xFF0D0C0F),
                fontSize = 14.sp,
                fontFamily = AppTypography.fontFamily(),
                maxLines = 2)
            Spacer(modifier = Modifier.height(3.dp))
            Text(text = previewMedia.subtitle,
                color = Color(0xFF91919B),
                fontSize = 12.sp,
                fontFamily = AppTypography.secondaryFontFamily(),
                maxLines = 2)
        }
        // The painter and the tint both come from isFavorite, so they always switch together on
        // the same recomposition.
        val favoriteIcon = if (isFavorite)
            painterResource(id = R.drawable.icon_player_favorite_on)
        else painterResource(id = R.drawable.icon_player_favorite_off)
        // The click only reports through the callback. The icon flips only when the caller passes
        // a changed isFavorite.
        IconButton(onClick = { addOrRemoveFavorite() }) {
                    Icon(painter = favoriteIcon,
                        contentDescription = "",
                        modifier = Modifier.size(36.dp).padding(6.dp),
                        tint = if (isFavorite) AppColors.activeColor() else AppColors.disabledColor())
            }
        }
    }

/**
 * The whole cover area is the tap target for playOrStop. The overlay colour has alpha 0x99, which
 * is 153/255 or about 60%, darkening the cover under the ring. The progress value is read as a
 * fraction, so 0.5 fills half the ring.
 */
@Composable
fun MediaProgressIndicator(progress: Float,
                           previewMediaState: PlayerState,
                           playOrStop: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().clickable { playOrStop() }) {
        Surface(modifier = Modifier.fillMaxSize(),
            color = Color(0x990D0C0F)) {
        // 8dp inset inside the 60dp cover leaves a 44dp ring. A transparent track means only the
        // filled progress arc is drawn.
        // (The progress-driven ring: Material's determinate CircularProgressIndicator - the tree's own
        // DeterminateProgress is the animated sweep of another version, with other parameters.)
        CircularProgressIndicator(modifier = Modifier.fillMaxSize().padding(8.dp),
            backgroundColor = Color.Transparent,
            color = AppColors.activeColor(),
            strokeWidth = 3.dp,
            progress = progress
        )
            // Placed after the indicator in the Surface content, so the icon is drawn on top of
            // the ring.
            PlayStopState(previewMediaState)
        }
    }
}

/**
 * The button is 45dp high with a 22dp corner radius, which is just under half the height (22.5dp),
 * giving a near-pill shape. The side insets are uneven, 60dp at the start and 50dp at the end.
 */
@Composable
fun PlaySimilarMediaContentButton(gotoShuffleUrl: () -> Unit) {
    Box(modifier = Modifier.padding(start = 60.dp, top = 10.dp, end = 50.dp, bottom = 15.dp)) {
        // The tap is forwarded to gotoShuffleUrl. The label is whatever buttonContent emits when
        // called with PreviewComposables as its receiver.
        Button(onClick = {
            gotoShuffleUrl()
        },
            modifier = Modifier.height(45.dp).fillMaxWidth(),
            shape = RoundedCornerShape(22.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.activeColor(),
                contentColor = AppColors.disabledColor()),
            content = { with(PreviewComposables) { buttonContent() } })
    }
}


/**
 * Both PLAYING and BUFFERING show the pause icon, so a tap during buffering is presented as a
 * stop. Every other state shows the play icon.
 */
@Composable
fun PlayStopState(previewMediaState: PlayerState) {
        val icon = when (previewMediaState) {
            PlayerState.PLAYING, PlayerState.BUFFERING -> R.drawable.icon_playertv_pause
            else -> R.drawable.icon_playertv_play }
        Image(painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop)
    }


/**
 * The clickable modifier sits on the whole column, so both text lines and the trailing 20dp
 * spacer, which forms the panel's bottom margin, all trigger gotoPremium.
 */
@Composable
fun PremiumActionText(gotoPremium: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable { gotoPremium() },
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(id = R.string.or_to_listen_unlimited),
            color = Color(0xFF818181),
            fontSize = 12.sp,
            fontFamily = AppTypography.fontFamily())
        Spacer(modifier = Modifier.height(5.dp))
        Text(text = stringResource(id = R.string.be_premium),
            color = AppColors.disabledColor(),
            fontSize = 12.sp,
            fontFamily = AppTypography.fontFamily())
        Spacer(modifier = Modifier.height(20.dp))
        }
    }

@Composable
fun PreviewPlayerContent(previewMedia: PreviewMedia<BaseMedia>,
                         progress: Float,
                         previewMediaState: PlayerState,
                         isFavorite: Boolean,
                         playOrStop: () -> Unit,
                         gotoPremium: () -> Unit,
                         gotoShuffleUrl: () -> Unit,
                         addOrRemoveFavorite: () -> Unit) {
        // Only the top corners are rounded (16dp), and the bottom edge stays square.
        Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
            Column(modifier = Modifier.fillMaxWidth()) {
                PreviewPlayerContentTitle()
                // The media row receives the three state values plus the two callbacks for its own
                // controls. The premium and shuffle callbacks go to the sections below it.
                MediaContent(previewMedia, progress, previewMediaState, isFavorite, playOrStop, addOrRemoveFavorite)
                PlaySimilarMediaContentButton(gotoShuffleUrl)
                PremiumActionText(gotoPremium)
            }
        }
}

@Composable
fun PreviewPlayerContentTitle() {
    Column {
        Text(text = stringResource(id = R.string.preview_title_text),
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            fontSize = 15.sp,
            fontFamily = AppTypography.fontFamily(),
            )
        // The divider uses the subtitle grey 0x91919B at alpha 0x33, about 20%, drawn 1dp thick
        // across the full width under the 20dp-padded title.
        Divider(modifier = Modifier.fillMaxWidth(), color = Color(0x3391919B), thickness = 1.dp)
    }
}
