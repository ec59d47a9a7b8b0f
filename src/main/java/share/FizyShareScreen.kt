/*
 * Renders a share bottom sheet whose layout follows the view model's header state. An Idle state
 * shows two text options for sharing a radio or a song. A Content state shows an optional hero
 * header above a four-column grid of share targets, and any other state draws nothing. Each grid
 * cell picks its icon by appType: a clipboard icon, an "other apps" icon, or an image Coil loads
 * from the item's resource id or icon. Taps go back out through the CombinedShareDialogClicks
 * callbacks, and grid taps pass the tapped item.
 */
package share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import coil.compose.AsyncImage
import app.moreoptions.ui.FizyBottomSheet
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R
import com.sysabex.model.FilteredShareAppsItem

/**
 * Builds one grid cell: a tappable circle chosen by appType, then the app name after a 10 dp gap.
 * Only the circle takes the click; the label does not.
 */
@Composable
fun FilteredShareApp(
    filteredShareAppsItem: FilteredShareAppsItem,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 1: copy to clipboard, 10: other apps
        when (filteredShareAppsItem.appType) {
            1 -> {
                ShareCopyClipboardImage(onClick = onClick)
            }

            10 -> {
                ShareOtherImage(onClick = onClick)
            }

            else -> {
                // Any appType other than 1 or 10, unknown values included, goes through the
                // image-loading path.
                FilteredShareAppImage(
                    filteredShareAppsItem = filteredShareAppsItem,
                    onClick = onClick
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = filteredShareAppsItem.appName,
            color = AppColors.primary(),
            fontSize = 12.sp,
            fontFamily = AppTypography.bodyFont(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun FilteredShareAppImage(
    filteredShareAppsItem: FilteredShareAppsItem,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .clickable { onClick() }
            .size(56.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {

        // Fall back to the item's icon when no resource id is set
        val imageResourceId: Any?

        if (filteredShareAppsItem.appIconResId == -1) {
            // -1 marks the absence of a resource id, so an item with appIconResId = -1 loads
            // appIcon as it stands, and any other value is used as the model.
            imageResourceId = filteredShareAppsItem.appIcon

        } else {
            imageResourceId = filteredShareAppsItem.appIconResId
        }

        // Coil takes either value as its model, so the runtime type of appIcon decides how the
        // image is fetched. An Int is resolved as a drawable resource.
        AsyncImage(
            modifier = Modifier
                .fillMaxHeight()
                .background(Color.Transparent),
            contentDescription = "",
            model = imageResourceId
        )
    }
}

@Composable
internal fun FizyShareScreen(
    fizyShareViewModel: ShareDialogViewModel,
    combinedShareDialogClicks: CombinedShareDialogClicks
) {
    // collectAsState makes each new uiState emission recompose this function, so the when below
    // re-selects the sheet layout.
    val shareUiState by fizyShareViewModel.uiState.collectAsState()

    when (shareUiState) {
        is HeaderState.Idle -> {
            FizyBottomSheet(title = stringResource(id = R.string.share_choices),
                content = { ShareMultiItemScreen(combinedShareDialogClicks = combinedShareDialogClicks) })

        }

        is HeaderState.Content -> {
            // An explicit cast is needed because shareUiState is a delegated property, which
            // Kotlin cannot smart-cast after the is check.
            val content = shareUiState as HeaderState.Content

            // With a hero header the sheet title is blank and the header supplies the heading.
            // Otherwise the generic share-message string becomes the title.
            val headerTitle =
                if (content.headerItem is HeaderItem.ShareHeaderItem) ""
                else stringResource(id = R.string.message_share)

            // The cast is repeated inside the header lambda for the same delegate reason, and
            // header items that are not ShareHeaderItem leave the header slot empty. shareItems is
            // collected inside the content slot rather than at the top of the function.
            FizyBottomSheet(
                title = headerTitle,
                header = {
                    val headerContent =
                        shareUiState as HeaderState.Content

                    if (headerContent.headerItem is HeaderItem.ShareHeaderItem) {
                        ShareHeaderItem(headerItem = headerContent.headerItem)
                    }
                },
                content = {
                    val updatedShareContentList by fizyShareViewModel.shareItems.collectAsState()
                    ShareScreenContent(
                        shareList = updatedShareContentList,
                        onShareAppClick = combinedShareDialogClicks.onShareAppClick
                    )
                }
            )

        }

        else -> {}
    }
}

/**
 * Draws the clipboard target as a 56 dp circle filled with the primary color, the same size as
 * image cells, so grid rows stay even.
 */
@Composable
fun ShareCopyClipboardImage(
    onClick: () -> Unit
) {
    val painter = painterResource(R.drawable.ic_share_copy)
    Image(
        modifier = Modifier
            .clickable { onClick() }
            .size(56.dp)
            .clip(CircleShape)
            .background(AppColors.primary()),
        painter = painter,
        contentDescription = "",
        contentScale = ContentScale.Fit
    )
}

/**
 * Lays out the hero header: a 64 dp tall centered image cropped to fit, then a title and subtitle
 * centered across the full width. The caller's modifier has 14 dp of top padding added to it.
 */
@Composable
fun ShareHeaderItem(
    modifier: Modifier = Modifier,
    headerItem: HeaderItem.ShareHeaderItem
) {
    Column(
        modifier = modifier.padding(top = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Image(
            modifier = Modifier
                .height(64.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(headerItem.heroImageResource),
            contentDescription = "",
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = headerItem.heroTitle,
            color = AppColors.primary(),
            fontSize = 18.sp,
            fontFamily = AppTypography.titleFont(),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = headerItem.heroSubtitle,
            color = AppColors.primary(),
            fontSize = 14.sp,
            fontFamily = AppTypography.subtitleFont(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws one full-width tappable text row. Padding comes after clickable, so the 6 dp inset lies
 * inside the tap area.
 */
@Composable
fun ShareMultiItem(
    title: String,
    onClick: () -> Unit
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(6.dp),
        text = title,
        color = AppColors.primary(),
        fontSize = 14.sp,
        fontFamily = AppTypography.bodyFont(),
        textAlign = TextAlign.Start
    )
}

/**
 * Holds the Idle-state options, two rows 20 dp apart: the radio row calls onShareRadioClick and
 * the song row calls onShareMediaClick.
 */
@Composable
fun ShareMultiItemScreen(combinedShareDialogClicks: CombinedShareDialogClicks) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 5.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ShareMultiItem(
            title = stringResource(id = R.string.share_radio),
            onClick = combinedShareDialogClicks.onShareRadioClick
        )

        Spacer(modifier = Modifier.height(20.dp))

        ShareMultiItem(
            title = stringResource(id = R.string.share_radio_song),
            onClick = combinedShareDialogClicks.onShareMediaClick
        )
    }
}

/**
 * Uses the same circle as the clipboard target but tints the list-options icon with iconTint, so
 * the drawable's own colors are replaced.
 */
@Composable
fun ShareOtherImage(
    onClick: () -> Unit
) {
    Image(
        modifier = Modifier
            .clickable { onClick() }
            .size(56.dp)
            .clip(CircleShape)
            .background(AppColors.primary()),
        painter = painterResource(R.drawable.icon_list_options),
        contentDescription = "",
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(AppColors.iconTint())
    )
}

@Composable
fun ShareScreenContent(
    shareList: List<FilteredShareAppsItem>,
    onShareAppClick: (FilteredShareAppsItem) -> Unit
) {
    // Uses four fixed columns, so 10 items fill rows of 4, 4 and 2, with 15 dp between rows. Each
    // cell centers its content within its column.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth(),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Items are addressed by index with no key, so a cell's identity follows its position in
        // shareList. The click lambda captures the item found at that index during this
        // composition.
        items(shareList.size) { appPosition ->

            val shareAppItem = shareList[appPosition]

            FilteredShareApp(
                filteredShareAppsItem = shareAppItem,
                onClick = {
                    onShareAppClick(shareAppItem)
                }
            )
        }
    }
}
