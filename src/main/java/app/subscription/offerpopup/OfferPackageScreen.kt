/*
 * Builds an offer bottom sheet with Jetpack Compose. OfferPackageScreen reads the subscription
 * cards from PremiumOffersViewModel and fills the two slots of OfferBottomSheet: a header from
 * OfferBottomSheetHeader and a body from OfferBottomSheetBodyPackages. The header is driven only
 * by the resource ids in OfferPackageHeaderData. The body shows one SubscriptionCard per package,
 * or a loading indicator while the list is empty. Click callbacks pass down unchanged, so the
 * caller decides what a card tap or the see-all button does, and both previews render from
 * parameter defaults alone.
 */
package app.subscription.offerpopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.moreoptions.ui.OfferBottomSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCard
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData
import subscription.detail.ui.SubscriptionCardUpdateButton
import app.compose.toolbar.ScreenLoadingIndicator
import theme.BodyFontFamily
import theme.TitleFontFamily
import theme.TitleTextColor

/**
 * Stacks the hero image, title and subtitle, all centered, and reads every visible value from the
 * resource ids in header.
 */
@Preview
@Composable
fun OfferBottomSheetHeader(
    modifier: Modifier = Modifier,
    header: OfferPackageHeaderData = OfferPackageHeaderData.defaultHeader,
) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
    ) {
        // The height is fixed at 100dp with FillHeight, so the drawn width follows the drawable's
        // aspect ratio.
        Image(
            painter = painterResource(
                id = header.heroImageResource,
            ),
            contentDescription = "",
            modifier = Modifier
                .height(100.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillHeight,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(header.heroTitleId),
            modifier = Modifier.fillMaxWidth(),
            color = TitleTextColor,
            fontFamily = TitleFontFamily,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The explicit 20sp line height keeps the spacing even when the subtitle wraps onto
        // several lines.
        Text(
            text = stringResource(header.heroSubtitleId),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xB3FFFFFF),
            fontFamily = BodyFontFamily,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}

@Preview
@Composable
fun OfferBottomSheetBodyPackages(
    modifier: Modifier = Modifier,
    packages: List<SubscriptionCardData> = listOf(
        SubscriptionCardData.sample(),
        SubscriptionCardData.sample(),
    ),
    onCardClick: (Int) -> Unit = {},
    onSeeAllClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
    ) {
        // An empty list is treated as not yet loaded. The fixed 176dp box gives the spinner a
        // stable area instead of collapsing the body.
        if (packages.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(176.dp),
                contentAlignment = Alignment.Center
            ) {
                ScreenLoadingIndicator()
            }
        } else {
            // Every card, including the last, is followed by a 14dp spacer, which adds to the
            // button's 10dp top padding.
            packages.forEach { card ->
                SubscriptionCard(
                    data = card,
                    onClick = onCardClick,
                )
                Spacer(modifier = Modifier.height(14.dp))
            }
        }
        // This sits outside the if/else, so the see-all action stays reachable while the cards are
        // still loading.
        SubscriptionCardUpdateButton(
            modifier = Modifier.padding(top = 10.dp),
            text = stringResource(R.string.my_subscriptions_plan_detail_see_all_plans),
            onClick = onSeeAllClick
        )
    }
}

@Composable
fun OfferPackageScreen(
    modifier: Modifier = Modifier,
    viewModel: PremiumOffersViewModel,
    header: OfferPackageHeaderData = OfferPackageHeaderData.defaultHeader,
    onCardClick: (Int) -> Unit = {},
    onSeeAllClick: () -> Unit = {},
) {
    // The list is passed through as is, and the body keeps showing the spinner until it holds at
    // least one card.
    val packages = viewModel.subscriptionCards
    OfferBottomSheet(
        header = {
            OfferBottomSheetHeader(header = header)
        },
        content = {
            OfferBottomSheetBodyPackages(
                modifier = Modifier,
                packages = packages,
                onCardClick = onCardClick,
                onSeeAllClick = onSeeAllClick,
            )
        },
    )
}
