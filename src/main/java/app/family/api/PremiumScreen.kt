/*
 * Renders the premium purchase screen by collecting the view model's banner text, segments,
 * selected segment and combined offers as Compose state. It hands that state, together with list
 * and pager state, to PremiumScreenV1. Segment taps go back through viewModel.selectSegment.
 * Package taps are first resolved to an offer group and only then reach buttonClick. A transparent
 * toolbar with a back action appears above the content only when scrollBelowToolbar is true.
 */
package app.family.api

import account.disableClickThrough
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import compose.textfield.GradientView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.PremiumTabVersion
import com.sysabex.gncplay.view.fragment.premium.PremiumViewModel
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import app.theme.AppColors
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import unnamed.PremiumScreenV1

@Composable
fun PremiumScreen(
    viewModel: PremiumViewModel,
    premiumTabVersion: PremiumTabVersion,
    buttonClick: (OfferGroup, String) -> Unit,
    scrollBelowToolbar: Boolean = false,
    backPressed: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    val premiumBanners = viewModel.premiumBanners
    val bannerText by viewModel.bannerText.collectAsState()
    val segments by viewModel.segments.collectAsState()
    val selectedSegment by viewModel.selectedSegment.collectAsState()
    // combinedOffers starts as an empty list, so the first composition can render before the flow
    // emits.
    val combinedOffers by viewModel.combinedOffers.collectAsState(initial = emptyList())
    // bannerCount is recomputed only when the banner list size changes. pageCount wraps it in a
    // lambda because rememberPagerState takes a page-count provider.
    val bannerCount = remember(premiumBanners.size) { premiumBanners.size }
    val pageCount = remember(bannerCount) { { bannerCount } }
    val pagerState = rememberPagerState(pageCount = pageCount)
    // Clicks on packages without a matching offer group are ignored
    val onPackageClick = remember { { index: Int, packageId: String -> val group = viewModel.findOfferGroup(index, packageId); if (group != null) buttonClick(group, packageId) } }
    // GradientView is drawn first inside the Box, so the Column is layered over the gradient.
    Box(modifier = disableClickThrough(Modifier.fillMaxSize().background(AppColors.background))) {
        GradientView()
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
            // The toolbar uses a back icon wired to backPressed and a negative start padding.
            if (scrollBelowToolbar) FizyToolbar2.render(options = ToolbarOptionsCompose(title = stringResource(R.string.account_all_package_for_buy_title), isScrollBelowToolbar = true), startPadding = if (scrollBelowToolbar) (-24).dp else 0.dp, backgroundColor = Color.Transparent, showBackIcon = true, onBackClick = backPressed)
            PremiumScreenV1(lazyListState, combinedOffers, premiumBanners, bannerCount, pagerState, bannerText, selectedSegment.id, segments, viewModel::selectSegment, onPackageClick)
        }
    }
}
