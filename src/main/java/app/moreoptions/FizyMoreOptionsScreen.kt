/*
 * Builds the Compose UI for a more-options bottom sheet from menu item lists held in a
 * MoreOptionsViewModel. FizyMoreOptionsScreen collects the view model's flows inside
 * FizyRoundedBottomSheet and passes the values to FizyMoreOptionsBody. That body lays out an
 * optional premium header, one row per menu item and a final row of bottom tiles. Every click goes
 * back to the caller through the shared CombinedMoreOptionsClicks object, imported here as
 * MoreOptionsClicks. gradientBorder adds the multicolour outline used on the bottom tiles and on
 * the premium pill.
 */
package app.moreoptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import app.moreoptions.ui.FizyRoundedBottomSheet
import app.moreoptions.CombinedMoreOptionsClicks as MoreOptionsClicks
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun FizyMoreOptionsBody(
    menuItemList: List<FizyMoreOptionsMenuItem>,
    bottomMenuItemList: List<FizyMoreOptionsMenuItem>,
    combinedClicks: MoreOptionsClicks,
    showPremiumHeader: Boolean,
) {
    // Each header, menu row and the bottom menu is its own lazy item, so the 20dp spacing falls
    // between all of them. For example, a header, four menu items and the bottom menu give six
    // items and five 20dp gaps.
    LazyColumn(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    )
    {
        // When the flag is false, no header item is added and the first menu row becomes the top
        // item.
        if (showPremiumHeader)
            item {
                FizyMoreOptionsPremiumHeader(combinedClicks)
            }

        items(menuItemList) {
            FizyMoreOptionsMenuItem(
                menuItem = it,
                moreOptionsMenuItemClick = combinedClicks.onMoreOptionsMenuItemClick,
            )
        }
        // The whole bottom menu is one last item, so its tiles always scroll together below the
        // menu rows.
        item {
            FizyMoreOptionsBottomMenu(
                bottomMenuItemList = bottomMenuItemList,
                moreOptionsMenuItemClick = combinedClicks.onMoreOptionsMenuItemClick,
            )
        }
    }
}

@Composable
fun FizyMoreOptionsBottomMenu(
    bottomMenuItemList: List<FizyMoreOptionsMenuItem>,
    moreOptionsMenuItemClick: (FizyMoreOptionsMenuItem) -> Unit,
){
    // The tiles are composed eagerly in a plain Row rather than lazily. An empty list still adds
    // this item, along with the 20dp gap before it.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    )
    {
        bottomMenuItemList.forEach {
            FizyMoreOptionsBottomMenuItem(
                menuItem = it,
                moreOptionsMenuItemClick = moreOptionsMenuItemClick,
            )
        }
    }
}

@Composable
fun RowScope.FizyMoreOptionsBottomMenuItem(
    menuItem: FizyMoreOptionsMenuItem,
    moreOptionsMenuItemClick: (FizyMoreOptionsMenuItem) -> Unit,
){
    // Order matters here. The clip comes first so the background and click ripple follow the 10dp
    // corners, which match the border's default radius. The padding comes last so the tap area
    // also covers the inset.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .gradientBorder(menuItem.enableGradientBorder)
            .background(AppColors.textColor().copy(alpha = 0.05f))
            .fillMaxWidth()
            .weight(1f)
            .clickable{
                moreOptionsMenuItemClick(menuItem)
            }
            .padding(6.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Image(
            painter = painterResource(menuItem.resId),
            contentDescription = "",
            modifier = Modifier.size(32.dp)
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = menuItem.title,
            modifier = Modifier,
            color = AppColors.textColor(),
            fontSize = 14.sp,
            fontFamily = AppTypography.regularFontFamily(),
            textAlign = TextAlign.Center,
            style = AppTypography.bodyStyle()
        )
    }
}

@Composable
fun FizyMoreOptionsMenuItem(
    menuItem: FizyMoreOptionsMenuItem,
    moreOptionsMenuItemClick: (FizyMoreOptionsMenuItem) -> Unit,
){
    // The padding comes after clickable, so the 6dp inset is still part of the tap area. There is
    // no start padding, so icons line up with the list's 20dp margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable{ moreOptionsMenuItemClick(menuItem) }
            .padding(
                top = 6.dp,
                end = 6.dp,
                bottom = 6.dp,
            )
        ,
        verticalAlignment = Alignment.CenterVertically
    ){
        // A resId of 0 means no icon, because 0 is never a valid Android resource id. In that case
        // the image and its 10dp gap are skipped, and the title starts at the row's start.
        if (menuItem.resId != 0) {
            Image(painter = painterResource(menuItem.resId),
                contentDescription = "", modifier = Modifier.size(32.dp))
            Spacer(modifier = Modifier.width(10.dp))
        }
        Text(text = menuItem.title,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.boldFontFamily(),
            style = AppTypography.bodyStyle()
        )
    }
}

@Composable
fun FizyMoreOptionsPremiumHeader(combinedClicks: MoreOptionsClicks){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable{ combinedClicks.onPremiumClick() }
            .padding(start = 0.dp,
                top = 6.dp,
                end = 0.dp,
                bottom = 6.dp,
            )
        ,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The 6dp padding inside the 32dp size shrinks the drawn icon to 20dp. The box itself
        // stays 32dp wide, so the text lines up with the menu rows below.
        Image(painter = painterResource(R.drawable.ic_more_options_premium),
            contentDescription = "",
            modifier = Modifier
                .size(32.dp)
                .padding(6.dp))
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) lets this text take the width the pill leaves free, which pushes the "go
        // premium" label to the row's end.
        Text(
            text = stringResource(R.string.more_option_listen_ad_free),
            modifier = Modifier.fillMaxWidth().weight(1f),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.boldFontFamily(),
            style = AppTypography.bodyStyle()
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.more_option_go_premium),
            modifier = Modifier
                .gradientBorder(true, 20.dp)
                .padding(
                    start = 8.dp,
                    top = 4.dp,
                    end = 8.dp,
                    bottom = 4.dp
                ),
            color = AppColors.textColor(),
            fontSize = 12.sp,
            fontFamily = AppTypography.regularFontFamily(),
            style = AppTypography.bodyStyle()
        )
    }
}

@Composable
fun FizyMoreOptionsScreen(viewModel: MoreOptionsViewModel, combinedClicks: MoreOptionsClicks) {
    return FizyRoundedBottomSheet(
        topSpacing = 0.dp,
        bottomSpacing = 0.dp,
        content = {
            val menuItemList by viewModel.listMenuItems.collectAsState()
            val bottomMenuItemList by viewModel.bottomMenuItems.collectAsState()
            val showPremiumHeader by viewModel.offlineEnabled.collectAsState()
            FizyMoreOptionsBody(
                menuItemList = menuItemList,
                bottomMenuItemList = bottomMenuItemList,
                combinedClicks = combinedClicks,
                showPremiumHeader = showPremiumHeader
            )
        },
    )
}

// Draws a 1dp rounded sweep-gradient border when enabled; otherwise leaves the modifier unchanged.
@Composable
fun Modifier.gradientBorder(enabled: Boolean, radius: Dp = 10.dp): Modifier {
    return if (enabled) {
        // The first colour is repeated at the end, so the sweep wraps around 360 degrees back to
        // where it started without a visible colour seam.
        val gradientBrush = Brush.sweepGradient(
            colors = listOf(
                Color(0xFFE5A933),
                Color(0xFF4EC8E3),
                Color(0xFFAC67E2),
                Color(0xFFA85252),
                Color(0xFFE5A933),
            )
        )
        this.border(
            width = 1.dp,
            brush = gradientBrush,
            shape = RoundedCornerShape(radius)
        )
    } else {
        // Returning the receiver unchanged lets callers chain this in a modifier chain whatever
        // the flag is.
        this
    }
}
