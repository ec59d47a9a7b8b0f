/*
 * Renders the centered two-line title above the player, picking one of three layouts. PlayerTitle
 * shows info content when showInfoContent is set, ad content when the IMA items report a playback
 * state event, and otherwise a header built from the media metadata bundle. Each layout stacks a
 * dimmed secondary-font line over a full-color primary-font line, both single-line, through
 * PlayerSourceStringText and PlayerSourceNameText. Only the header layout is clickable, and it
 * hands the current metadata back to the caller.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.model.base.FizyMediaSource
import app.compose.toolbar.MediaMetadataWrapper
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun PlayerTitle(
    mediaMetadata: MediaMetadataCompat?,
    mediaMetadataWrapper: MediaMetadataWrapper?,
    onPlayerHeaderClick: (MediaMetadataCompat?) -> Unit,
    imaAdItems: ImaAdItems?,
    showInfoContent: Boolean,
) {
    // Order matters: showInfoContent wins even while an ad is playing, and a null imaAdItems fails
    // the ad check, so it falls through to the header.
    when {
        showInfoContent -> {
            PlayerTitleInfoContent(mediaMetadataWrapper)
        }
        imaAdItems?.isPlaybackStateEvent() == true -> {
            PlayerTitleAdContent(mediaMetadataWrapper)
        }
        else -> {
            PlayerTitleHeaderContent(mediaMetadata, onPlayerHeaderClick)
        }
    }
}

@Composable
fun PlayerTitleHeaderContent(
    mediaMetadata: MediaMetadataCompat?,
    onPlayerHeaderClick: (MediaMetadataCompat?) -> Unit,
) {
    // There are three outcomes: null metadata gives a null source, metadata without a bundle gives
    // FizyMediaSource.UNKNOWN, and otherwise the source is rebuilt from the bundle extras. Missing
    // longs read as 0 and missing strings as empty.
    val fizyMediaSource = if (mediaMetadata != null) {
        val bundle = mediaMetadata.bundle
        if (bundle != null) {
            FizyMediaSource(
                bundle.getLong("extra.media.source.code").toInt(),
                bundle.getString("extra.media.source.list_id", ""),
                bundle.getString("extra.media.source.list_name", ""),
                bundle.getLong("extra.media.source.list_type", 0L).toInt(),
                bundle.getString("extra.media.source.list_type_string", ""),
                bundle.getString("extra.media.source.cluster_type_string", ""),
                bundle.getString("extra.media.source.container", ""),
            ).apply {
                // searchText and actionFrom are not constructor arguments, so they are assigned
                // after construction.
                searchText = bundle.getString("extra.media.search.text", "")
                actionFrom = bundle.getString("extra.media.source.action.from", "")
            }
        } else {
            FizyMediaSource.UNKNOWN
        }
    } else {
        null
    }
    // The top line is read directly from the metadata rather than from the rebuilt source, and it
    // is empty when the metadata or the key is absent.
    val sourceString = mediaMetadata?.getString("extra.media.source.string") ?: ""
    val sourceCode = fizyMediaSource?.source
    // These source codes show the search text instead of the list name
    val sourceName = if (sourceCode == 16
        || sourceCode == 17
        || sourceCode == 42
        || sourceCode == 47
    ) {
        fizyMediaSource?.searchText ?: ""
    } else {
        fizyMediaSource?.listName ?: ""
    }

    // The whole column, including empty lines, is the click target, and the callback receives the
    // same possibly-null metadata.
    Column(
        modifier = Modifier
            .testTag("player.header")
            .fillMaxWidth()
            .clickable { onPlayerHeaderClick(mediaMetadata) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PlayerSourceStringText(sourceString)
        Spacer(Modifier.height(2.dp))
        PlayerSourceNameText(sourceName)
    }
}

@Composable
fun PlayerTitleInfoContent(
    mediaMetadataWrapper: MediaMetadataWrapper?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The info layout puts subTitle on the dimmed top line and title on the main line below
        // it.
        PlayerSourceStringText(mediaMetadataWrapper?.subTitle ?: "")
        Spacer(Modifier.height(2.dp))
        PlayerSourceNameText(mediaMetadataWrapper?.title ?: "")
    }
}

@Composable
fun PlayerTitleAdContent(
    mediaMetadataWrapper: MediaMetadataWrapper?,
) {
    // Example: title "A" with subTitle "B" gives "A - B", and if both are "A" only "A" is shown.
    var adTitle: String = "${mediaMetadataWrapper?.title} - ${mediaMetadataWrapper?.subTitle}"
    if (mediaMetadataWrapper?.title == mediaMetadataWrapper?.subTitle) {
        adTitle = mediaMetadataWrapper?.title.toString()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top line is a fixed localized string resource rather than metadata.
        PlayerSourceStringText(stringResource(R.string.player_ad_title_after))
        Spacer(Modifier.height(2.dp))
        PlayerSourceNameText(adTitle)
    }
}

@Composable
fun PlayerSourceNameText(text: String) {
    // maxLines 1 keeps long names to a single line, and the primary font at full text color marks
    // this as the main line.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(),
        color = AppColors.textColor(),
        fontSize = 14.sp,
        fontFamily = AppTypography.primaryFontFamily(),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = AppTypography.defaultTextStyle(),
    )
}

@Composable
fun PlayerSourceStringText(text: String) {
    // This line matches the name line in size and alignment but uses the secondary font at 60%
    // alpha, so it reads as a caption above it.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(),
        color = AppColors.textColor().copy(alpha = 0.6f),
        fontSize = 14.sp,
        fontFamily = AppTypography.secondaryFontFamily(),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = AppTypography.defaultTextStyle(),
    )
}
