/*
 * Draws the audiobook detail screen in Compose from the state flows of AudioBookDetailViewModel.
 * AudiobookDetailScreen reads screenState and picks a spinner, an error column or the scrolling
 * content. The content reads uiData and passes it as a plain value to the header, info and label
 * composables, while AudiobookActions collects its own flows. No composable here writes to the
 * view model directly: every user action is a lambda taken from CombinedAudioBookClicks. Each
 * tappable or checked element carries an "audiobook.detail.*" test tag.
 */
package app.audiobook.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.media.PlayerState
import app.download3.DownloadStatus
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookDetailViewModel
import com.sysabex.gncplay.view.fragment.audiobook.main.AudioBookScreenState
import discovery.compose.FizyLargeCardSection
import discovery.compose.RemoteImage

/**
 * The Compose body of the audiobook detail screen (AudiobookDetailFragment). It shows a spinner
 * while the book loads, an error text when it fails, and otherwise the book: the cover on the
 * cover's colour, name, authors and narrators, the play / add-to-my-list / download / preview
 * actions, language and duration, the description, the tags and genres, and the similar books
 * of the first genre. Every tap goes to the fragment through [clicks].
 */
@Composable
fun AudiobookDetailScreen(
    viewModel: AudioBookDetailViewModel,
    clicks: CombinedAudioBookClicks
) {
    // collectAsState starts from the StateFlow's current value and recomposes this function
    // whenever a new state is emitted.
    val screenState by viewModel.screenState.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // Only the loading and error states are named here, so every other state, including any
        // state added later, falls through to the full content.
        when (screenState) {
            AudioBookScreenState.LoadingState -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = AppColors.progressIndicator()
            )

            // On failure the only action offered is clicks.endNavigation, reached through the back
            // icon below the message.
            AudioBookScreenState.ErrorState -> AudiobookDetailError(
                modifier = Modifier.align(Alignment.Center),
                onBack = clicks.endNavigation
            )

            else -> AudiobookDetailContent(viewModel, clicks)
        }
    }
}

/**
 * The caller's modifier already carries align(Center), and the 32dp padding is chained after it,
 * so the padding sits inside the centred column.
 */
@Composable
private fun AudiobookDetailError(modifier: Modifier, onBack: () -> Unit) {
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows one generic string resource; no detail of the failure reaches this composable.
        Text(
            text = stringResource(R.string.error_default_message),
            color = AppColors.textPrimary(),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // clickable comes after size, so the tappable area is exactly the 32dp icon.
        Icon(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = "",
            tint = AppColors.iconTint(),
            modifier = Modifier
                .size(32.dp)
                .clickable(onClick = onBack)
                .testTag("audiobook.detail.error.back")
        )
    }
}

/**
 * Collects the three flows the list needs; the action row's flows are collected inside
 * AudiobookActions, so their changes recompose that row rather than this list.
 */
@Composable
private fun AudiobookDetailContent(
    viewModel: AudioBookDetailViewModel,
    clicks: CombinedAudioBookClicks
) {
    // One snapshot of uiData is handed to the header, info and label items, so all three show the
    // same data.
    val uiData by viewModel.uiData.collectAsState()
    // The cover's colour (extracted from the image) tints the header.
    val coverColor by viewModel.volumeFlow.collectAsState()
    // The list in the genres flow becomes the items of the similar-books card section.
    val similarBooks by viewModel.genres.collectAsState()

    // Each item block is a separate lazy item, composed only when it scrolls into view.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("audiobook.detail.list")
    ) {
        item {
            // Color(...) reads the flow's value as a packed ARGB colour, which becomes the top of
            // the header's gradient.
            AudiobookHeader(uiData, Color(coverColor), clicks)
        }
        item {
            // The actions get the whole view model, not values, because they collect six further
            // flows themselves.
            AudiobookActions(viewModel, clicks)
        }
        item {
            AudiobookInfo(uiData)
        }
        // When the description is empty the item is left out entirely, so no 12dp vertical padding
        // is left behind.
        if (uiData.descriptionBody.isNotEmpty()) {
            item {
                Text(
                    text = uiData.descriptionBody,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .testTag("audiobook.detail.description"),
                    color = AppColors.textSecondary(),
                    fontSize = 14.sp,
                    fontFamily = AppTypography.fontFamily()
                )
            }
        }
        // The labels item appears if either list has entries; with only genres, only genre chips
        // are drawn.
        if (uiData.tags.isNotEmpty() || uiData.genres.isNotEmpty()) {
            item {
                AudiobookLabels(uiData, clicks)
            }
        }
        // The title section and the spacer share one item, so the 24dp spacer stays at the end of
        // the list even when the section draws nothing.
        item {
            // Renders nothing while the first genre's books are not there.
            FizyLargeCardSection(
                title = stringResource(R.string.similar_books),
                items = similarBooks,
                onClick = clicks.onDiscoverBookClick,
                onShowMoreClick = clicks.onDiscoverBookMoreClick,
                testTag = "audiobook.detail.similar"
            )
            // Keeps the last card clear of the bottom edge.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Gets uiData and the colour as values, so it recomposes only when one of them changes.
 */
@Composable
private fun AudiobookHeader(uiData: AudioBookUiData, coverColor: Color, clicks: CombinedAudioBookClicks) {
    // The background gradient runs over the whole column, from the cover colour at the top to
    // transparent at the bottom. It therefore stretches with the height of the name, authors and
    // narrators.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(coverColor, Color.Transparent)))
            .padding(top = 16.dp, start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Arrangement.End pushes share and options to the right edge, with 16dp between them.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            Icon(
                painter = painterResource(R.drawable.icon_player_share),
                contentDescription = "",
                tint = AppColors.iconTint(),
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = clicks.share)
                    .testTag("audiobook.detail.share")
            )
            Spacer(Modifier.width(16.dp))
            Icon(
                painter = painterResource(R.drawable.ic_concert_fragment_options),
                contentDescription = "",
                tint = AppColors.iconTint(),
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = clicks.onOptionClick)
                    .testTag("audiobook.detail.options")
            )
        }
        // The same drawable is used as placeholder and as error image, so a failed load looks like
        // one still loading.
        RemoteImage(
            modifier = Modifier
                .size(200.dp)
                .clip(RoundedCornerShape(10.dp))
                .testTag("audiobook.detail.cover"),
            imageUrl = uiData.imageUrl,
            placeholder = R.drawable.placeholder_album_large,
            error = R.drawable.placeholder_album_large
        )
        Spacer(Modifier.height(16.dp))
        // Long names stop after two lines with an ellipsis, so the header cannot grow without
        // limit.
        Text(
            text = uiData.name,
            modifier = Modifier.testTag("audiobook.detail.name"),
            color = AppColors.textPrimary(),
            fontSize = 20.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // Authors come as one ready-made string; an empty one drops the line and its 4dp top
        // padding.
        if (uiData.authors.isNotEmpty()) {
            Text(
                text = uiData.authors,
                modifier = Modifier.padding(top = 4.dp).testTag("audiobook.detail.authors"),
                color = AppColors.textSecondary(),
                fontSize = 14.sp,
                fontFamily = AppTypography.fontFamily(),
                textAlign = TextAlign.Center
            )
        }
        // The same rule applies to narrators, with a smaller font and 2dp padding.
        if (uiData.narrators.isNotEmpty()) {
            Text(
                text = uiData.narrators,
                modifier = Modifier.padding(top = 2.dp).testTag("audiobook.detail.narrators"),
                color = AppColors.textSecondary(),
                fontSize = 12.sp,
                fontFamily = AppTypography.fontFamily(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Play (its label follows the book's playback state), add to my list, download (with the
 * chapters' overall progress) and the preview (its ring fills as the preview plays).
 */
@Composable
private fun AudiobookActions(viewModel: AudioBookDetailViewModel, clicks: CombinedAudioBookClicks) {
    // Each of these delegated reads recomposes only AudiobookActions when its flow emits.
    val playbackState by viewModel.playbackState.collectAsState()
    val isLiked by viewModel.isLiked.collectAsState()
    val download by viewModel.downloadProgress.collectAsState()
    val previewState by viewModel.playerState.collectAsState()
    val previewProgress by viewModel.circleSize.collectAsState()
    // The value of progressFlow is read through .value rather than a delegate; reading it here
    // still subscribes this scope. This accent tints the download ring, the completed-download
    // icon and both preview rings.
    val accent = Color(viewModel.progressFlow.collectAsState().value)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the play button all width left after the fixed-size icons. clip comes
        // before background and clickable, so both the fill and the ripple are rounded, and a 22dp
        // radius on a 44dp height makes a pill.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(AppColors.buttonBackground())
                .clickable(onClick = clicks.onClickPlay)
                .testTag("audiobook.detail.play"),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only PLAYING shows the pause icon; every other playback state shows play.
            Icon(
                painter = painterResource(
                    if (playbackState == PlaybackState.PLAYING) R.drawable.ic_player_pause else R.drawable.ic_player_play
                ),
                contentDescription = "",
                tint = AppColors.buttonContent(),
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(
                    when (playbackState) {
                        // CONTINUE and PAUSED both show continue_text, and COMPLETED shows
                        // audiobook_replay. Any other state, PLAYING included, shows
                        // podcast_last_episode_listen.
                        PlaybackState.CONTINUE, PlaybackState.PAUSED -> R.string.continue_text
                        PlaybackState.COMPLETED -> R.string.audiobook_replay
                        else -> R.string.podcast_last_episode_listen
                    }
                ),
                color = AppColors.buttonContent(),
                fontSize = 14.sp,
                fontFamily = AppTypography.fontFamily()
            )
        }
        Spacer(Modifier.width(16.dp))
        // The icon swaps on isLiked, but the tap always calls addToMyList, whichever state is
        // shown.
        Icon(
            painter = painterResource(
                if (isLiked) R.drawable.ic_add_library_enabled else R.drawable.ic_add_library_disabled
            ),
            contentDescription = "",
            tint = AppColors.iconTint(),
            modifier = Modifier
                .size(32.dp)
                .clickable(onClick = clicks.addToMyList)
                .testTag("audiobook.detail.like")
        )
        Spacer(Modifier.width(16.dp))
        // The 32dp box is the tap target in every download state, so the tap area stays the same
        // when the icon changes to a ring.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clickable(onClick = clicks.onDownloadClick)
                .testTag("audiobook.detail.download"),
            contentAlignment = Alignment.Center
        ) {
            // InProgress draws a determinate ring, and clampedProgress is taken on a 0–100 scale,
            // so 45 fills 0.45 of the ring. Completed shows the offline icon in the accent colour;
            // every other status shows the download icon in the normal tint.
            when (download.status) {
                DownloadStatus.InProgress -> CircularProgressIndicator(
                    progress = download.clampedProgress / 100f,
                    color = accent,
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(28.dp)
                )
                else -> Icon(
                    painter = painterResource(
                        if (download.status == DownloadStatus.Completed) R.drawable.ic_offline else R.drawable.ic_icon_download_square
                    ),
                    contentDescription = "",
                    tint = if (download.status == DownloadStatus.Completed) accent else AppColors.iconTint(),
                    modifier = Modifier.size(28.dp)
                )
            }
        }
        Spacer(Modifier.width(16.dp))
        // A 40dp circle with a 1dp border; the 36dp rings drawn inside it leave a 2dp gap on each
        // side.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .border(1.dp, AppColors.iconTint(), CircleShape)
                .clickable(onClick = clicks.onTrailerClick)
                .testTag("audiobook.detail.preview"),
            contentAlignment = Alignment.Center
        ) {
            // BUFFERING draws an indeterminate ring. PLAYING and PAUSED draw a determinate ring,
            // and any other state draws no ring, leaving only the border.
            if (previewState == PlayerState.BUFFERING) {
                CircularProgressIndicator(color = accent, strokeWidth = 2.dp, modifier = Modifier.size(36.dp))
            } else if (previewState == PlayerState.PLAYING || previewState == PlayerState.PAUSED) {
                // coerceIn keeps the ring valid whatever the flow holds: 1.3 draws a full ring and
                // -0.2 an empty one.
                CircularProgressIndicator(
                    progress = previewProgress.coerceIn(0f, 1f),
                    color = accent,
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(36.dp)
                )
            }
            // The icon is declared after the ring, so it draws on top of it in the Box. It is the
            // only element in this row with a non-empty content description.
            Icon(
                painter = painterResource(
                    if (previewState == PlayerState.PLAYING) R.drawable.ic_player_pause else R.drawable.ic_player_play
                ),
                contentDescription = stringResource(R.string.preview_title_text),
                tint = AppColors.iconTint(),
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Each entry is added only if its string is non-empty; with both empty the row has no children and
 * takes no height.
 */
@Composable
private fun AudiobookInfo(uiData: AudioBookUiData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        if (uiData.language.isNotEmpty()) {
            AudiobookInfoItem(stringResource(R.string.language), uiData.language)
        }
        if (uiData.totalDuration.isNotEmpty()) {
            AudiobookInfoItem(stringResource(R.string.duration), uiData.totalDuration)
        }
    }
}

/**
 * A small secondary-colour label stacked above a larger primary-colour value.
 */
@Composable
private fun AudiobookInfoItem(label: String, value: String) {
    Column {
        Text(
            text = label,
            color = AppColors.textSecondary(),
            fontSize = 12.sp,
            fontFamily = AppTypography.fontFamily()
        )
        Text(
            text = value,
            color = AppColors.textPrimary(),
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily()
        )
    }
}

/** The book's tags and genres as chips; a tap opens the books of that tag or genre. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AudiobookLabels(uiData: AudioBookUiData, clicks: CombinedAudioBookClicks) {
    // FlowRow moves chips to a new line when the width runs out, with 8dp between chips both
    // across and down.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Genres are laid out before tags, and each chip hands its own id and name to the click
        // lambda.
        uiData.genres.forEach { genre ->
            AudiobookChip(genre.name, "audiobook.detail.genre") { clicks.onGenreClick(genre.id, genre.name) }
        }
        // Tags go through onTagClick, with their own test tag to keep them apart from genre chips.
        uiData.tags.forEach { tag ->
            AudiobookChip(tag.name, "audiobook.detail.tag") { clicks.onTagClick(tag.id, tag.name) }
        }
    }
}

/**
 * Every chip of one kind shares the test tag it is given, so tests find them as a group and not
 * one by one.
 */
@Composable
private fun AudiobookChip(text: String, tag: String, onClick: () -> Unit) {
    // clip and border come before clickable so the ripple stays rounded, and the padding comes
    // after clickable so the whole padded area takes the tap.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.unselectedBorder(), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .testTag(tag),
        color = AppColors.textPrimary(),
        fontSize = 12.sp,
        fontFamily = AppTypography.fontFamily()
    )
}
