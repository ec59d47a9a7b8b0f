/*
 * Shows a full-screen result for several media matches: MatchedMediaListResult stacks CloseButton
 * (given the dismiss callback), the centred match list and RepeatListening (given the retry
 * callback) in one Box. ShowMatchedMediaList puts a title and a lazy list inside ResultBackground.
 * Each row is built by MatchedMediaListItem. Tapping a row makes NavigationActions navigate to a
 * WpDetailRoute built from that entry's id.
 */
package lansafen.composeui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sysabex.gncplay.R
import discovery.compose.ExplicitContentRow
import app.ui.explicit.explicitVisibility
import app.theme.AppShapes
import navigation.WpDetailRoute
import navigation.NavigationActions
import app.ui.explicit.ExplicitComposition
import search.primary.ui.moreArrowIcon
import app.theme.AppTypography
import app.theme.AppColors

@Composable
fun MatchedMediaListItem(action: () -> Unit, matchedMediaData: MatchedMediaData) {
    // The whole row, including image, texts and arrow, is one click target, so a tap anywhere runs
    // action.
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = action), verticalAlignment = Alignment.CenterVertically) {
        // The same placeholder drawable is used while loading and on error, so a failed image load
        // keeps the 50dp slot filled.
        AsyncImage(
            model =
                ImageRequest.Builder(LocalContext.current).data(matchedMediaData.imageUrl).crossfade(true).build(),
            contentDescription = "",
            modifier = Modifier.size(50.dp).clip(AppShapes.miniPlayerCoverShape()),
            placeholder = painterResource(R.drawable.placeholder_list_large),
            error = painterResource(R.drawable.placeholder_list_large)
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) gives this column only the width left after the arrow icon, so long text
            // does not push the arrow off the row; the 16dp start padding separates the text from
            // the image.
            Column(
                modifier =
                    Modifier.explicitVisibility(
                            isExplicit = matchedMediaData.isExplicit
                        )
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(start = 16.dp)
            ) {
                // The title wraps to at most two lines and is ellipsized after that.
                Text(
                    text = matchedMediaData.title,
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    fontFamily = AppTypography.bodyFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The subtitle has no maxLines, so unlike the title it can wrap freely; the
                // explicit flag reaches both this row and the column modifier above.
                ExplicitContentRow(modifier = Modifier, matchedMediaData.isExplicit) {
                    Text(
                        text = matchedMediaData.subTitle,
                        color = AppColors.textSecondary,
                        fontSize = 12.sp,
                        fontFamily = AppTypography.bodyFontFamily,
                    )
                }
            }
            moreArrowIcon()
        }
    }
}

@Composable
fun MatchedMediaListResult(
    action: NavigationActions,
    list: ArrayList<MatchedMediaData>,
    dismiss: () -> Unit,
    reTry: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        CloseButton(dismiss)
        ShowMatchedMediaList(action, list, modifier = Modifier.align(Alignment.Center))
        // Children of a Box are drawn in order, so this control, declared last, sits above the
        // list wherever they overlap; it is pinned 36dp above the bottom edge.
        RepeatListening(reTry = reTry, modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 36.dp))
    }
}

@Composable
fun ResultTitle() {
    // The 30dp bottom padding keeps the heading apart from the first list row.
    Text(
        text = stringResource(R.string.nebucalan_multiple_music_found),
        modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
        color = AppColors.textPrimary,
        fontSize = 18.sp,
        fontFamily = AppTypography.titleFontFamily,
        textAlign = TextAlign.Center
    )
}

@Composable
fun ShowMatchedMediaList(action: NavigationActions, list: ArrayList<MatchedMediaData>, modifier: Modifier = Modifier) {
    ResultBackground(modifier = Modifier) {
        // The caller's modifier, such as the centre alignment from MatchedMediaListResult, applies
        // to this inner Column, while ResultBackground gets a plain Modifier.
        Column(modifier = modifier) {
            ResultTitle()
            LazyColumn(
                modifier = Modifier.padding(start = 16.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Only the first three matches are shown; with five entries, items 4 and 5 are
                // dropped, and an empty list leaves just the title. Each row's lambda captures its
                // own item, so taps navigate with that item's id.
                items(list.take(3)) { item ->
                    MatchedMediaListItem(
                        action = { action.onNavigate(WpDetailRoute(item.id)) },
                        matchedMediaData = item
                    )
                }
            }
        }
    }
}
