/*
 * Composable UI for a result screen about a matched media item, built from a MatchedMediaData
 * value and a set of callback lambdas. MatchedMediaResult lays out a vertical stack inside a
 * Scaffold: a close button, the cover, title and subtitle block from ShowMatchedMediaContent, a
 * centred row of three labelled action buttons, and a repeat control. No state is owned here apart
 * from a remembered snackbar host and coroutine scope, so the caller must supply new values, such
 * as isFavorite or showSnackbar, to change what is shown. Cover art is loaded by WIPImage, which
 * both ShowMatchedMediaContent overloads reuse.
 */
package lansafen.composeui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.toast.ToastMessage
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sysabex.gncplay.R
import discovery.compose.ExplicitIcon
import discovery.compose.ExplicitContentRow
import kotlinx.coroutines.launch
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Both the icon and the label depend only on isFavorite, so after addMediaToFavorite runs the
 * caller must pass the new value before either one changes.
 */
@Composable
public fun AddFavorite(isFavorite: Boolean, addMediaToFavorite: () -> Unit) {
    Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Padding comes before size, so the slot is 30 + 48 + 30 = 108dp wide. The clip and the
        // background apply only to the inner 48dp circle.
        IconButton(onClick = { addMediaToFavorite() }, modifier = Modifier.padding(horizontal = 30.dp).size(48.dp).clip(CircleShape).background(AppColors.iconBackground)) {
            Icon(painter = painterResource(if (isFavorite) R.drawable.icon_player_favorite_on else R.drawable.icon_player_favorite_off), "", modifier = Modifier.size(16.dp), tint = AppColors.iconTint)
        }
        LansaFenResultItemSubtitle(if (isFavorite) stringResource(R.string.nebucalan_liked) else stringResource(R.string.nebucalan_like))
    }

}

@Composable
public fun AddToList(addMediaToMyList: () -> Unit) {
    Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = { addMediaToMyList() }, modifier = Modifier.padding(horizontal = 10.dp).size(48.dp).clip(CircleShape).background(AppColors.iconBackground)) {
            Icon(painter = painterResource(R.drawable.icon_player_add_list), null, tint = AppColors.text)
        }
        LansaFenResultItemSubtitle(stringResource(R.string.nebucalan_add_to_list))
    }
}

/**
 * Forwards every button, snackbar action and play tap straight to its own lambda parameter.
 */
@Composable
public fun MatchedMediaResult(
    matchedMediaData: MatchedMediaData,
    isFavorite: Boolean,
    showSnackbar: Boolean,
    dismiss: () -> Unit,
    reTry: () -> Unit,
    share: () -> Unit,
    playMedia: () -> Unit,
    addMediaToFavorite: () -> Unit,
    addMediaToMyList: () -> Unit,
    gotoList: () -> Unit,
) {

    // The snackbar is launched in this scope instead of being awaited inside the LaunchedEffect. A
    // restart of that effect therefore does not cancel a snackbar that is already on screen.
    val scope = rememberCoroutineScope()
    // The host is remembered so that it survives recomposition. A new host on each pass would drop
    // the snackbar that is currently showing.
    val snackbarHostState = remember { SnackbarHostState() }
    val goToList = stringResource(R.string.go_to_list)
    val foundMusic = stringResource(R.string.nebucalan_found_music)

    Scaffold(snackbarHost = {
        SnackbarHost(hostState = snackbarHostState) {
            // The snackbar content ignores the SnackbarData it receives and always draws the fixed
            // found-music text with a go-to-list action that calls gotoList.
            ToastMessage(msg = foundMusic, actionTitle = goToList) { gotoList() }
        }
    }, backgroundColor = Color.Transparent) { padding ->
        // Shows the found-music snackbar whenever the flag turns on
        LaunchedEffect(showSnackbar) {
            // The effect runs again only when the key changes. A value that stays true does not
            // show the snackbar a second time, and a change to false does nothing, so the caller
            // must reset the flag before it can trigger another snackbar.
            if (showSnackbar) {
                scope.launch {
                    // The message is empty because the host content above never reads it.
                    snackbarHostState.showSnackbar("")
                }
            }
        }
        Box(Modifier.fillMaxSize().padding(padding)) {
            Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                CloseButton(dismiss)
                Spacer(modifier = Modifier.height(10.dp))
                // weight(1f) gives this block all the height left over after the fixed spacers,
                // buttons and controls. It uses the overload that has a play button.
                ShowMatchedMediaContent(matchedMediaData, modifier = Modifier.padding(40.dp).fillMaxHeight().weight(1f), playMedia)
                Spacer(modifier = Modifier.height(30.dp))
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The gaps come only from each button's own horizontal padding, so the slots
                    // measure at least 68 + 108 + 68 = 244dp across.
                    Row(Modifier.wrapContentSize(), horizontalArrangement = Arrangement.spacedBy(0.dp)) {
                        AddToList(addMediaToMyList)
                        AddFavorite(isFavorite, addMediaToFavorite)
                        WIPShare(share)
                    }
                }
                Spacer(modifier = Modifier.height(40.dp))
                RepeatListening(reTry)
                Spacer(modifier = Modifier.height(36.dp))
            }
        }
    }
}

@Composable
public fun MatchedMediaSubTitle(matchedMediaData: MatchedMediaData) {
    // Clamped to two lines with an ellipsis, so a long subtitle cannot push the buttons below down
    // the screen.
    Text(
        matchedMediaData.subTitle,
        color = AppColors.text,
        fontSize = 14.sp,
        fontFamily = AppTypography.regular,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@Composable
public fun MatchedMediaTitle(matchedMediaData: MatchedMediaData) {
    // Like the subtitle, but larger and bold, and also limited to two lines.
    Text(
        matchedMediaData.title,
        color = AppColors.title,
        fontSize = 18.sp,
        fontFamily = AppTypography.bold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@Composable
internal fun ResultBackground(modifier: Modifier, content: @Composable () -> Unit) {
    Box(modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Surface(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            shape = RoundedCornerShape(10.dp),
            color = Color.Transparent,
            elevation = 3.dp,
        ) {
            Box(
                Modifier
                    .background(
                        Brush.verticalGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)),
                        RoundedCornerShape(10.dp),
                    )
                    .padding(30.dp)
            ) {
                content()
            }
        }
    }

}

@Composable
public fun ShowMatchedMediaContent(
    matchedMediaData: MatchedMediaData,
    modifier: Modifier,
    playMedia: () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // weight takes the height the column has left, and aspectRatio(1f) turns that height into
        // an equal width, so the stack is square. weight is only available inside this Column's
        // scope.
        Box(Modifier.fillMaxHeight().aspectRatio(1f).weight(1f)) {
            // Faded, inset copies of the cover stacked behind the main image
            WIPImage(matchedMediaData, modifier = Modifier.padding(0.dp).alpha(0.15f).fillMaxSize().clip(CircleShape))
            WIPImage(matchedMediaData, modifier = Modifier.padding(25.dp).alpha(0.15f).fillMaxSize().clip(CircleShape))
            // The only fully opaque copy. It is inset 50dp and drawn after the faded copies, so it
            // sits on top of them.
            WIPImage(matchedMediaData, modifier = Modifier.padding(50.dp).fillMaxSize().clip(CircleShape))
            // Drawn last so it overlaps the cover, placed 20dp above the stack's bottom edge.
            WIPlayButton(playMedia, Modifier.padding(bottom = 20.dp).align(Alignment.BottomCenter))
        }
        Spacer(modifier = Modifier.height(30.dp))
        MatchedMediaTitle(matchedMediaData)
        Spacer(modifier = Modifier.height(10.dp))
        MatchedMediaSubTitle(matchedMediaData)
        // The spacer is inside the check, so unflagged media get no extra gap under the subtitle.
        if (matchedMediaData.isExplicit) {
            Spacer(modifier = Modifier.height(5.dp))
            ExplicitIcon(Modifier)
        }
    }

}

@Composable
public fun ShowMatchedMediaContent(matchedMediaData: MatchedMediaData, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        val imageModifier = Modifier.aspectRatio(1f).fillMaxHeight().weight(1f)
        // The shared imageModifier is extended here with a 10dp inset and a circular clip.
        WIPImage(matchedMediaData, modifier = imageModifier.padding(10.dp).fillMaxSize().clip(CircleShape))
        Spacer(modifier = Modifier.height(20.dp))
        MatchedMediaTitle(matchedMediaData)
        Spacer(modifier = Modifier.height(10.dp))
        ExplicitContentRow(Modifier, matchedMediaData.isExplicit) {
            MatchedMediaSubTitle(matchedMediaData)
        }
    }
}

@Composable
public fun WIPBackground() {
    // FillBounds stretches the drawable to the full screen in both directions, without keeping its
    // aspect ratio.
    Image(
        painter = painterResource(R.drawable.elements_nebucalanbg),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
public fun WIPImage(matchedMediaData: MatchedMediaData, modifier: Modifier) {
    // The same drawable is shown while loading and on failure, so a failed load looks like one
    // that never finished. Crop fills the caller's circular clip without leaving bars.
    AsyncImage(model = ImageRequest.Builder(LocalContext.current).data(matchedMediaData.imageUrl).crossfade(true).build(),
        contentDescription = "",
        modifier = modifier,
        placeholder = painterResource(R.drawable.placeholder_list_large),
        error = painterResource(R.drawable.placeholder_list_large),
        contentScale = ContentScale.Crop)
}

@Composable
public fun WIPShare(share: () -> Unit) {
    Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Same layout as AddToList: a 48dp circle with 10dp on each side, then a label.
        IconButton(onClick = { share() }, modifier = Modifier.padding(horizontal = 10.dp).size(48.dp).clip(CircleShape).background(AppColors.iconBackground)) {
            Icon(painter = painterResource(R.drawable.icon_player_share), null, tint = AppColors.text)
        }
        LansaFenResultItemSubtitle(stringResource(R.string.nebucalan_share))
    }

}

@Composable
public fun WIPlayButton(playMedia: () -> Unit, modifier: Modifier = Modifier) {
    // Clipping before clickable keeps the press ripple inside the 64dp circle.
    Box(modifier.size(64.dp).clip(CircleShape).clickable { playMedia() }) {
        Image(painter = painterResource(R.drawable.wip_play_btn),
            contentDescription = "")
    }

}

@Composable
public fun LansaFenResultItemSubtitle(title: String) {
    Text(title,
        modifier = Modifier.padding(top = 3.dp),
        color = AppColors.text,
        fontSize = 12.sp,
        fontFamily = AppTypography.regular,
        textAlign = TextAlign.Center)
}
