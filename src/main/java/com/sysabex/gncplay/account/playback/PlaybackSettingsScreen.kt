/*
 * Renders the player settings screen as a toolbar above a lazy list, drawing each entry of the
 * view model's items by its SettingsItem subtype. Switch and clickable rows send only their item
 * id to the shared CombinedPlaybackSettingsItemsClick handlers, so checked state and progress
 * change only when the caller supplies new items. The crossfade row adds a slider whose drags go
 * out through onProgressChanged and come back as item.progress. CrossFadeSlider reports its
 * thumb's root x position, which CrossFadeSettingsItem turns into the offset of a floating value
 * label that shows while dragging and fades after release.
 */
package com.sysabex.gncplay.account.playback

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.playbacksettings.CombinedPlaybackSettingsItemsClick
import ui.components.TrackScreenView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.accentColor
import app.theme.appFontFamily
import app.theme.backgroundColor
import theme.iconTintColor
import theme.primaryTextColor
import theme.switchBorderColor
import theme.switchTrackColor
import kotlin.math.ceil

/**
 * Reads the item list from the view model and dispatches each entry by type; the screen itself
 * holds no state, and every user action is forwarded to combinedClicks.
 */
@Composable
fun PlaybackSettingsScreen(viewModel: PlaybackSettingsViewModel, combinedClicks: CombinedPlaybackSettingsItemsClick) {
    val items = viewModel.items
    TrackScreenView(titleRes = R.string.firebase_screen_name_account_sound_settings, screenName = "PlaybackSettings")

    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor)
    ) {
        // Header
        FizyToolbar2.render(
            ToolbarOptionsCompose(
                title = stringResource(id = R.string.settings_player),
            ),
            showBackIcon = true,
            onBackClick = combinedClicks.onBackClick,
        )

        // Fills the space left under the toolbar, with 20 dp between rows and 14 dp side padding.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Rows are built by index with no key, so the per-row remembered state in
            // CrossFadeSettingsItem belongs to a list position rather than to an item id. Any
            // subtype not matched below renders nothing, and a null subtitle is passed on as an
            // empty string.
            items(items.size) { index ->
                when (val item = items[index]) {
                    is SettingsItem.SwitchItem ->
                        SwitchSettingsItem(
                            item.id,
                            item.title,
                            item.subtitle ?: "",
                            item.annotatedSubtitle,
                            item.inlineContent,
                            item.isChecked,
                            onClickSwitch = { id ->
                                combinedClicks.onSwitchClick.invoke(id)
                            },
                        )
                    is SettingsItem.ClickableItem ->
                        ClickableSettingsItem(
                            item.id,
                            item.title,
                            item.subtitle ?: "",
                            onClick = { id ->
                                combinedClicks.onItemClick.invoke(id)
                            },
                        )
                    is SettingsItem.CrossFadeItem ->
                        CrossFadeSettingsItem(
                            item,
                            combinedClicks,
                        )
                    else -> {}
                }
            }
        }
    }
}

/**
 * The switch ignores the new checked value that Compose reports and passes only the item id
 * upward, so the switch moves only when the caller recomposes this row with a changed checked
 * flag.
 */
@Composable
fun SwitchSettingsItem(
    itemId: String,
    title: String,
    subTitle: String,
    annotatedSubtitle: AnnotatedString? = null,
    inlineContent: Map<String, InlineTextContent>? = null,
    checked: Boolean,
    onClickSwitch:(String)-> Unit,
){
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().weight(1f),
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                color = primaryTextColor,
                textAlign = TextAlign.Start,
            )
            // Uses the accent colour for the thumb in both states, so only the track colour and
            // border show whether the switch is on.
            Switch(
                checked = checked,
                onCheckedChange = { onClickSwitch.invoke(itemId) },
                modifier = Modifier.size(53.dp, 32.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = accentColor,
                    checkedTrackColor = switchTrackColor,
                    uncheckedThumbColor = accentColor,
                    uncheckedTrackColor = accentColor.copy(alpha = .15f),
                    uncheckedBorderColor = switchBorderColor,
                ),
            )
        }
        // A non-empty annotated subtitle replaces the plain one, and only that branch uses
        // inlineContent, defaulting to no inline entries when it is null. An annotated subtitle
        // that is null or empty falls back to subTitle.
        if (!annotatedSubtitle.isNullOrEmpty()) {
            Text(
                text = annotatedSubtitle,
                modifier = Modifier.fillMaxWidth(),
                inlineContent = inlineContent ?: emptyMap(),
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                color = primaryTextColor.copy(alpha = .5f),
                textAlign = TextAlign.Start,
            )
        } else {
            Text(
                text = subTitle,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                color = primaryTextColor.copy(alpha = .5f),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * The whole column, title and subtitle included, is one click target that reports the item id.
 * Unlike the switch row, it always shows the plain subtitle.
 */
@Composable
fun ClickableSettingsItem(
    itemId: String,
    title: String,
    subTitle: String,
    onClick: (String)-> Unit,
){
    Column(
        modifier = Modifier.fillMaxWidth().clickable { onClick.invoke(itemId) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().weight(1f),
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                color = primaryTextColor,
                textAlign = TextAlign.Start,
            )
            // The trailing arrow marks the row as opening something further; its tint comes from
            // the theme.
            Icon(
                painter = painterResource(id = R.drawable.ic_settings_arrow),
                contentDescription = "Arrow Icon",
                modifier = Modifier.size(24.dp),
                tint = iconTintColor
            )
        }
        Text(
            text = subTitle,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
            fontFamily = appFontFamily,
            color = primaryTextColor.copy(alpha = .5f),
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Builds the crossfade setting from a switch row, a slider between start and end captions, and a
 * number label floating above the thumb. The label's position comes from the slider's thumb
 * callback, and its visibility follows the drag callbacks.
 */
@Composable
fun CrossFadeSettingsItem(
    item: SettingsItem.CrossFadeItem,
    combinedClicks: CombinedPlaybackSettingsItemsClick,
) {
    // Holds the thumb centre as a root x coordinate in pixels, written by CrossFadeSlider each
    // time the thumb is placed; it stays 0 until the first placement.
    var sliderPosition by remember { mutableFloatStateOf(0f) }
    // Root x of the Box that holds the label, in pixels
    var boxLeft by remember { mutableFloatStateOf(0f) }
    // Read once here and captured by the derived state below, which turns pixels into dp.
    val density = LocalDensity.current
    // Horizontal offset of the value label, centred over the slider thumb
    val labelOffset = remember {
        derivedStateOf {
            // The thumb position is a root x coordinate in pixels, so the Box's root x is
            // subtracted and the result converted to dp before shifting. At density 2, with the
            // Box at 0 px, a thumb centre at 200 px gives 100 dp, and the label starts at 80 dp.
            with(density) { (sliderPosition - boxLeft).toDp() } - 20.dp
        }
    }
    // Set to true on every value change and back to false shortly after the drag ends; it drives
    // the label's alpha.
    var sliderVisibilityState by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Shares the generic switch row and handler, so toggling crossfade sends only this item's
        // id. No annotated subtitle is passed, so the plain subtitle is always used.
        SwitchSettingsItem(
            itemId = item.id,
            title = item.title,
            subTitle = item.subtitle ?: "",
            checked = item.isChecked,
            onClickSwitch = combinedClicks.onSwitchClick,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The Box lets the label overlay the slider row, and its root left edge is recorded so the
        // thumb's root x can be made relative to the Box.
        Box(
            modifier = Modifier.fillMaxWidth().onGloballyPositioned { boxLeft = it.boundsInRoot().left }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(id = R.string.crossfade_init_time),
                    modifier = Modifier,
                    fontSize = 12.sp,
                    fontFamily = appFontFamily,
                    color = primaryTextColor.copy(alpha = 0.7f)
                )

                // Shows item.progress on a range from 0 to item.maxValue. A drag only reports the
                // new value, so the thumb moves only when the caller sends back an updated
                // progress.
                CrossFadeSlider(
                    modifier = Modifier.weight(1f),
                    value = item.progress,
                    range = item.maxValue,
                    isChecked = item.isChecked,
                    onValueChange = {
                        combinedClicks.onProgressChanged.invoke(it)
                        sliderVisibilityState = true
                    },
                    onThumbPositionChanged = { thumbPosition ->
                        sliderPosition = thumbPosition
                    },
                    onValueChangeFinished = {
                        scope.launch {
                            // The short wait before hiding adds to the fade timing below. After
                            // release the flag clears at about 50 ms, the fade then waits 300 ms
                            // and runs for 500 ms, so the label is gone roughly 850 ms after the
                            // drag ends.
                            delay(50)
                            sliderVisibilityState = false
                        }
                    },
                )
                Text(
                    text = stringResource(id = R.string.crossfade_end_time),
                    modifier = Modifier,
                    fontSize = 12.sp,
                    fontFamily = appFontFamily,
                    color = primaryTextColor.copy(alpha = 0.7f)
                )
            }
            // The label shows instantly while dragging and fades out after release
            val labelAlpha by animateFloatAsState(
                targetValue = if (sliderVisibilityState) 1f else 0f,
                animationSpec = tween(
                    durationMillis = if (sliderVisibilityState) 0 else 500,
                    delayMillis = if (sliderVisibilityState) 0 else 300,
                    easing = LinearOutSlowInEasing,
                ),
            )
            // Rounds the progress up for display, so 3.2 shows as 4 and 3.0 shows as 3. The label
            // sits 18 dp above the row, at the derived horizontal offset, with the animated alpha
            // applied.
            Text(
                text = ceil(item.progress).toInt().toString(),
                modifier = Modifier.offset(labelOffset.value, (-18).dp).alpha(labelAlpha),
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                color = primaryTextColor.copy(alpha = 0.7f)
            )
        }
    }
}

/**
 * Wraps the Material 3 slider with a small custom thumb and a thin track, and reports where the
 * thumb lands on screen. When isChecked is false the slider displays 0 whatever value is passed,
 * though drags are still reported through onValueChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrossFadeSlider(
    modifier: Modifier,
    value: Float,
    range: Float,
    isChecked: Boolean,
    onValueChange: (Float) -> Unit,
    onThumbPositionChanged: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    // One colour set is shared by the slider, its thumb and its track, so all three use the accent
    // colour.
    val colors = SliderDefaults.colors(
        thumbColor = accentColor,
        activeTrackColor = accentColor,
        inactiveTrackColor = accentColor.copy(alpha = 0.07f),
    )
    // Remembered so the same interaction source is handed to the thumb on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Values run from 0 to range, so a range of 10 makes a thumb at the midpoint report 5 to
    // onValueChange.
    Slider(
        value = if (isChecked) {
            value
        } else {
            0f
        },
        onValueChange = { newValue ->
            onValueChange.invoke(newValue)
        },
        modifier = modifier.fillMaxWidth().height(20.dp),
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                modifier = Modifier
                    .size(20.dp)
                    .padding(3.dp)
                    .onGloballyPositioned {
                        // Reports the thumb centre in root pixel coordinates each time the thumb
                        // is positioned. The 20 dp thumb with 3 dp padding draws at 14 dp, and its
                        // centre is the point the label is aligned to.
                        onThumbPositionChanged.invoke(it.boundsInRoot().center.x)
                    },
                colors = colors,
                enabled = true,
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier.height(2.dp),
                colors = colors,
                drawStopIndicator = null,
                thumbTrackGapSize = 0.dp,
            )
        },
        valueRange = 0f..range,
    )
}
