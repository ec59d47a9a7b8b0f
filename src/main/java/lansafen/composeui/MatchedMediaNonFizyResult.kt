/*
 * Shows the result screen for a matched media item, choosing between a single-result layout and a
 * layout that adds a scrollable list of similar items. MatchedMediaNonFizyResult is the entry
 * point and picks the layout from the similar list it receives. Both layouts wire a close button
 * to dismiss and a retry control to reTry. Only the similar-list layout uses playMedia, calling it
 * with the row that was tapped. Texts take their strings from resources and their colours and
 * fonts from AppColors and AppTypography.
 */
package lansafen.composeui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun MatchedMediaNonFizyResult(
    matchedMediaData: MatchedMediaData,
    similarMatchedMediaData: ArrayList<MatchedMediaData>? = null,
    playMedia: (MatchedMediaData) -> Unit,
    dismiss: () -> Unit,
    reTry: () -> Unit
) {
    // A null list and an empty list both take the single-result branch, which drops playMedia. In
    // the else branch the smart cast lets the list be passed on as non-null.
    if (similarMatchedMediaData.isNullOrEmpty()) {
        ShowMatchedNonFizyMediaResult(matchedMediaData, dismiss, reTry)
    } else {
        ShowMatchedNonFizyMediaAndSimilarResult(
            matchedMediaData,
            similarMatchedMediaData,
            playMedia,
            dismiss,
            reTry
        )
    }
}

@Composable
fun ShowMatchedNonFizyMediaAndSimilarResult(
    matchedMediaData: MatchedMediaData,
    similarMatchedMediaData: ArrayList<MatchedMediaData>,
    playMedia: (MatchedMediaData) -> Unit,
    dismiss: () -> Unit,
    reTry: () -> Unit
) {
    // The close button and the result column share the same box
    Box(contentAlignment = Alignment.Center) {
        CloseButton(dismiss = dismiss)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(80.dp))
            ShowNonFizyMediaTitleComingSoonText()
            Spacer(modifier = Modifier.height(10.dp))
            // weight(1f) gives this section whatever height is left after the spacers and the
            // retry button, so the button stays at the bottom of the column.
            ShowNonFizyMatchedAndSimilarMedia(
                matchedMediaData,
                similarMatchedMediaData,
                playMedia,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            ReTryListeningButton(reTry = reTry)
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}

@Composable
fun ShowNonFizyMatchedAndSimilarMedia(
    matchedMediaData: MatchedMediaData,
    similarMatchedMediaData: ArrayList<MatchedMediaData>,
    playMedia: (MatchedMediaData) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The fixed 280.dp height for the matched item leaves a known amount of space for the
        // title and list below it.
        ShowMatchedMediaContent(
            matchedMediaData = matchedMediaData,
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
        ShowNonFizyMediaSimilarTitleText()
        Spacer(modifier = Modifier.height(20.dp))
        // Because the parent Column is height-bounded by its weight, the LazyColumn gets the
        // remaining height and scrolls inside it instead of growing without limit.
        ShowSimilarMatchedMediaList(similarMatchedMediaData, playMedia)
    }
}

@Composable
fun ShowNonFizyMediaSimilarTitleText() {
    // The 16.dp start padding matches the list's start padding, so the heading lines up with the
    // rows.
    Text(
        text = stringResource(id = R.string.nebucalan_recommendations),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        color = AppColors.colorOnSurface,
        fontSize = 18.sp,
        textAlign = TextAlign.Start,
        fontFamily = AppTypography.h2
    )
}


@Composable
fun ShowMatchedNonFizyMediaResult(
    matchedMediaData: MatchedMediaData,
    dismiss: () -> Unit,
    reTry: () -> Unit
) {
    Column {
        CloseButton(dismiss = dismiss)
        ShowNonFizyMediaText()
        // Padding comes before fillMaxWidth, so the content is inset 40.dp on every side inside
        // its weighted slot. The weight lets that slot absorb the free height between the texts
        // and the retry control.
        ShowMatchedMediaContent(
            matchedMediaData = matchedMediaData,
            modifier = Modifier
                .padding(40.dp)
                .fillMaxWidth()
                .weight(1f),
        )
        Spacer(modifier = Modifier.height(20.dp))
        RepeatListening(reTry = reTry)
        Spacer(modifier = Modifier.height(30.dp))
    }
}

@Composable
fun ShowNonFizyMediaText() {
    // This function has no layout of its own, so its spacers and texts are placed directly into
    // the caller's Column and stack vertically there.
    Spacer(modifier = Modifier.height(40.dp))
    ShowNonFizyMediaTitleText()
    ShowNonFizyMediaTitleComingSoonText()
    Spacer(modifier = Modifier.height(30.dp))
}


@Composable
fun ShowNonFizyMediaTitleText() {
    Text(
        text = stringResource(id = R.string.nebucalan_found_insoundcatalog),
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.colorOnSurface,
        fontSize = 18.sp,
        textAlign = TextAlign.Center,
        fontFamily = AppTypography.smallBold
    )
}

@Composable
fun ShowNonFizyMediaTitleComingSoonText() {
    Text(
        text = stringResource(id = R.string.nebucalan_coming_soon),
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.colorOnSurface,
        fontSize = 20.sp,
        textAlign = TextAlign.Center,
        fontFamily = AppTypography.xLargeBold
    )
}

@Composable
fun ShowSimilarMatchedMediaList(
    similarMatchedMediaData: ArrayList<MatchedMediaData>, playMedia: (MatchedMediaData) -> Unit
) {
    LazyColumn(modifier = Modifier.padding(start = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // No key is given, so rows are identified by position. Each lambda captures its own item,
        // so tapping a row passes that row's element to playMedia.
        items(similarMatchedMediaData) {
                item ->
            MatchedMediaListItem(action = { playMedia(item) }, matchedMediaData = item)
        }
    }
}
