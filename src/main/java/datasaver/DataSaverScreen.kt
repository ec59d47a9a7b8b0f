/*
 * Draws the data saver settings page: a toolbar with a back button above a scrolling list of
 * titled switch rows, built from two snapshot state lists held by the settings view model.
 * DataSaverScreen collects the view model's event flow while it is in composition. It shows
 * banners through showPopUp and forwards navigation and player cache events to onNavigateEvent.
 * SettingsLazyColumn lays out the two lists as separate groups, and SettingsRowWithSwitch turns
 * one menu item into a title, a switch and a subtitle.
 */
package datasaver

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountMenuItem
import com.sysabex.gncplay.view.fragment.settings.SettingsViewModel
import kotlinx.coroutines.flow.collectLatest
import uievent.NavigationEvent
import uievent.PlayerCacheEvent
import uievent.UiEvent
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun DataSaverScreen(
    viewModel: SettingsViewModel,
    onClickSwitch: (String) -> Unit,
    onBackClick: () -> Unit = {},
    onNavigateEvent: () -> Unit = {},
    showPopUp: (String, String) -> Unit,
) {
    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves. Recomposing with new callbacks does not restart it, so the lambdas captured
    // at first launch stay in use.
    LaunchedEffect(Unit) {
        // PlayerCacheEvent is matched by equality rather than by type, and events of any other
        // type fall into the empty else branch and are dropped.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is UiEvent.Banner -> {
                    showPopUp(event.title, event.subTitle)
                }
                // The player cache turned off (SettingsViewModel.togglePlayerCache): the host deletes the cache.
                is NavigationEvent, PlayerCacheEvent -> onNavigateEvent()
                else -> {}
            }
        }
    }
    // Both lists are snapshot state, so adding, removing or replacing an element recomposes the
    // list below. The second list is the one SettingsLazyColumn receives as videocastItems.
    val items = viewModel.primaryMenuItemsState
    val audioPlugItems = viewModel.secondaryMenuItemsState

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // The back icon calls onBackClick, which by default does nothing.
        FizyToolbar2.render(
            ToolbarOptionsCompose(
                title = stringResource(id = R.string.data_saver_settings)
            ),
            showBackIcon = true,
            onBackClick = onBackClick
        )

        SettingsLazyColumn(items, audioPlugItems, onClickSwitch)
    }
}

@Composable
fun SettingsLazyColumn(
    items: SnapshotStateList<AccountMenuItem>,
    videocastItems: SnapshotStateList<AccountMenuItem>,
    onClickSwitch: (String) -> Unit,
) {
    LazyColumn(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(14.dp)
    ) {
        // Each group is emitted only when its list is non-empty, so an empty list also drops that
        // group's spacers.
        if (items.isNotEmpty()) {
            // Items get no key, so each row is identified by its index.
            items(items.size) {
                val item = items[it]

                SettingsRowWithSwitch(item, onClickSwitch)

                Spacer(modifier = Modifier.height(28.dp))
            }

            item {
                Spacer(modifier = Modifier.height(14.dp))
            }
        }

        // If both lists are present, the gap from the last primary row to the first secondary row
        // is 28 + 14 + 18 + 18 = 78dp.
        if (videocastItems.isNotEmpty()) {
            item {
                Spacer(modifier = Modifier.height(18.dp))
            }

            items(videocastItems.size) {
                val item = videocastItems[it]
                Spacer(modifier = Modifier.height(18.dp))

                SettingsRowWithSwitch(item, onClickSwitch)
            }
        }
    }
}

@Composable
fun SettingsRowWithSwitch(
    item: AccountMenuItem,
    onClickSwitch: (String) -> Unit,
) {

    Column(
        modifier = Modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title whatever width is left beside the fixed 53x32dp switch,
            // and a null title is shown as empty text.
            Text(
                text = item.title ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = AppColors.text(),
                fontSize = 16.sp,
                fontFamily = AppTypography.font(),
                textAlign = TextAlign.Start
            )

            // The switch is controlled: it displays item.switchStatus and ignores the new value
            // passed to onCheckedChange, sending only the item id. It therefore flips on screen
            // only after the view model supplies an item with a changed status.
            Switch(checked = item.switchStatus,
                onCheckedChange = {
                    onClickSwitch(item.id)
                },
                modifier = Modifier.size(53.dp, 32.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.switchThumb(),
                    checkedTrackColor = AppColors.switchTrack(),
                    uncheckedThumbColor = AppColors.switchThumb(),
                    uncheckedTrackColor = AppColors.switchThumb().copy(alpha = 0.15F),
                    uncheckedBorderColor = AppColors.switchUncheckedBorder()
                ))
        }

        // The subtitle spans the full width under both the title and the switch, drawn at half the
        // text colour's alpha.
        Text(
            text = item.subTitle ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.text().copy(alpha = 0.5F),
            fontSize = 12.sp,
            fontFamily = AppTypography.font(),
            textAlign = TextAlign.Start
        )
    }

}
