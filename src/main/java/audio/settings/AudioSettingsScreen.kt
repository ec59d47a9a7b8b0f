/*
 * Renders a sound-quality settings screen made of a toolbar with a back action, a loading progress
 * bar and a lazy list with one row per AudioSettingsItem taken from the view model. Each row shows
 * a title, a subtitle and one option per quality level, and check-marks the item's current
 * quality. Taps change no state here: they pass up to the caller's onQualityTypeSelected as (item
 * type, quality) pairs, so the mark moves only when the view model supplies updated items.
 */
package audio.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.audio.AudioQualityViewModel
import compose.textfield.FizyHorizontalLoadingProgressBar
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.theme.AppColors
import app.theme.AppTypography
import ui.components.TrackScreenView

/**
 * Fixed display order of the options in every row, with LOW first and then HIGH.
 */
private val qualityTypes = listOf(AudioQualityType.LOW, AudioQualityType.HIGH)

@Composable
fun AudioQualityOption(type: AudioQualityType, selectedType: AudioQualityType, onClick: () -> Unit) {
    // The when over the enum must be exhaustive, so adding a quality value requires a new title
    // branch here.
    val title = when (type) {
        AudioQualityType.LOW -> stringResource(R.string.audiosettings_auto_quality)
        AudioQualityType.HIGH -> stringResource(R.string.audiosettings_high_quality)
    }

    // The whole row is the tap target, and because clickable comes before padding, the 10dp top
    // and bottom padding lies inside the clickable area.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(top = 10.dp, bottom = 10.dp),
    ) {
        // weight(1f) gives the text all the leftover width, which pushes the check mark to the
        // row's end.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = AppColors.primaryText(),
            fontSize = 16.sp,
            fontFamily = AppTypography.body(),
        )

        // Selection comes only from comparing with selectedType, since this composable holds no
        // state of its own.
        if (type == selectedType) {
            Image( modifier = Modifier
                    .size(24.dp),

                painter = painterResource(R.drawable.ic_settings_checked),
                contentDescription = ""
            )
        } else {
            // Matches the check mark's 24dp height, so selected and unselected options keep the
            // same row height.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Stacks the title, the dimmed subtitle and one option per entry of qualityTypes, and a tap
 * reports the row's audioItemType with the tapped quality, for example tapping HIGH in a DOWNLOAD
 * row calls onQualityTypeSelected(DOWNLOAD, HIGH).
 */
@Composable
fun AudioSettingsRow(audioSettingsItem: AudioSettingsItem, onQualityTypeSelected: (AudioItemType, AudioQualityType) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = audioSettingsItem.title,
            color = AppColors.primaryText(),
            fontSize = 16.sp,
            fontFamily = AppTypography.title(),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The subtitle uses the primary text color at half opacity so it reads as secondary text.
        Text(
            text = audioSettingsItem.subtitle,
            color = AppColors.primaryText().copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontFamily = AppTypography.body(),
        )
        Spacer(modifier = Modifier.height(10.dp))

        qualityTypes.forEach { type ->
            AudioQualityOption(
                type = type,
                selectedType = audioSettingsItem.audioQualityType,
                onClick = { onQualityTypeSelected(audioSettingsItem.audioItemType, type) })
        }
    }
}

/**
 * Takes its items from the view model and leaves back navigation and quality changes to the
 * caller's callbacks.
 */
@Composable
internal fun AudioSettingsScreen(viewModel: AudioQualityViewModel, onBackPressed: () -> Unit, onQualityTypeSelected: (AudioItemType, AudioQualityType) -> Unit) {

    val audioQualityItems = viewModel.audioQualityItems
    TrackScreenView(R.string.firebase_screen_name_account_sound_quality_settings,
        "PlaybackSettings")
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        FizyToolbar2.render(
            ToolbarOptionsCompose(title = stringResource(R.string.settings_sound_quality)),
            showBackIcon = true,
            onBackClick = onBackPressed
        )

        FizyHorizontalLoadingProgressBar()

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 10.dp, end = 14.dp)
        ) {

            // One row per item, looked up by index, so an empty list shows only the toolbar and
            // the progress bar.
            items(audioQualityItems.size) { position ->
                val audioSetting = audioQualityItems[position]

                AudioSettingsRow(audioSetting, onQualityTypeSelected)
            }
        }
    }
}
