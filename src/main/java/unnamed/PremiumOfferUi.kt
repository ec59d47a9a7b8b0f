/*
 * Builds the premium offer screen as Compose UI. PremiumScreenV1 lays out a scrolling list of
 * fixed header items followed by one card per offer group. Each card comes from
 * SingleOfferGroupNew, which derives a group colour and a MatchedMediaData once and splits the row
 * into a colour stripe, OfferCardMiddleV2 and OfferCardEnd. A tap on a card sends the group id and
 * the first offer's id back through the clicker callback the caller supplies.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.gncplay.view.fragment.subscriptions.ButtonSegment
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionSegmentButtonGroup
import com.sysabex.model.PremiumBanner
import app.family.api.PackageColorAssigner
import app.family.api.PremiumDiscount
import app.family.api.formatPrice
import app.family.api.getDiscountText
import app.family.api.parseColor
import app.theme.AppColors
import theme.AppShapes
import app.theme.AppTypography

/**
 * Right-hand column of an offer card, with the price and an arrow above the group's discount text
 * for this offer.
 */
@Composable
fun OfferCardEnd(modifier: Modifier, offerGroup: OfferGroup, offer: Offer) {
    val context = LocalContext.current
    // Keyed on offerId, so the discount text is rebuilt only when the offer id changes, not when
    // offerGroup alone changes.
    val discountText = remember(offer.offerId) {
        offerGroup.getDiscountText(context, offer.offerId)
    }
    val priceText = offer.priceText


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = priceText,
                color = AppColors.primaryText,
                fontFamily = AppTypography.regular,
                style = AppTypography.title,
                fontSize = 16.sp,
                modifier = Modifier 
            )
            Spacer(modifier = Modifier.size(4.dp))
            Icon(
                painter = painterResource(R.drawable.icon_section_arrow),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                tint = AppColors.icon
            )
        }
        Spacer(modifier = Modifier.size(4.dp))
        // Allows up to three lines, so longer discount text wraps instead of being cut at one line
        // like the middle column's subtitle.
        Text(
            text = discountText,
            color = AppColors.primaryText,
            fontFamily = AppTypography.medium,
            maxLines = 3,
            fontSize = 12.sp
        )
    }
}

/**
 * Middle column of an offer card, with a title and one of three subtitle forms chosen from the
 * flags and discount in data.
 */
@Composable
fun OfferCardMiddleV2(modifier: Modifier, data: MatchedMediaData) {
    val title = data.title
    val size = data.titleSize
    val subtitle = data.subtitle
    val subtileColor = data.subtitleColor
    // This local is read from isMultiple, so the first tag below applies when isMultiple is true.
    // For example, SingleOfferGroupNew passes isMultiple = false, which gives
    // "premium.screen.single.offer.title".
    val isSingle = data.isMultiple
    val testTag = if (isSingle) "premium.screen.multiple.offer.title"
    else "premium.screen.single.offer.title"
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppColors.primaryText,
            fontFamily = AppTypography.regular,
            style = AppTypography.title,
            fontSize = size,
            modifier = Modifier 
                .testTag(testTag)
        )
        Spacer(modifier = Modifier.size(4.dp))

        // Branches on data.isSingle, a separate flag from isMultiple above. The single and
        // multiple subtitle layouts differ only in testTag and overflow handling.
        if (data.isSingle) {
            Text(
                text = subtitle,
                color = subtileColor,
                fontFamily = AppTypography.bold,
                style = AppTypography.title,
                maxLines = 1,
                fontSize = 12.sp,
                modifier = Modifier 
                    .testTag("premium.screen.single.offer.subtitle")
            )
        } else {
            // Only a price-only discount replaces the subtitle. Any other discount, including
            // null, falls through to the plain subtitle.
            if (data.discount is PremiumDiscount.OnlyPriceDiscount) {
                val discountData = data.discount
                // Old price struck through, followed by the "instead of" label
                val textWithLine = buildAnnotatedString {
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                        append(
                            formatPrice(
                                discountData.amount, discountData.priceUnit
                            )
                        )
                    }
                    append(" ")
                    append(stringResource(R.string.premium_instead_of))
                }
                // Unlike the other subtitle branches, this text sets no testTag and no overflow,
                // so at maxLines = 1 it is clipped rather than ellipsized.
                Text(
                    text = textWithLine,
                    color = subtileColor,
                    fontFamily = AppTypography.bold,
                    style = AppTypography.title,
                    maxLines = 1,
                    fontSize = 12.sp
                )
            } else {
                // Ellipsis keeps a long group subtitle to one line with a trailing "…".
                Text(
                    text = subtitle,
                    color = subtileColor,
                    fontFamily = AppTypography.bold,
                    style = AppTypography.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 12.sp,
                    modifier = Modifier 
                        .testTag("premium.screen.multiple.offer.subtitle")
                )
            }

        }

    }
}

/**
 * Full premium screen. The list position is owned by the caller through listState, and the banner
 * pager position through pagerState.
 */
@Composable
fun PremiumScreenV1(
    listState: LazyListState,
    offers: List<OfferGroup>,
    banners: SnapshotStateList<PremiumBanner>,
    bannerHeight: Int,
    pagerState: PagerState,
    offerBottomText: String,
    selectedId: String,
    segmentList: List<ButtonSegment>,
    onSegmentClick: (ButtonSegment) -> Unit = {},
    clicker: (groupId: Int, offerId: String) -> Unit
) {
    // The 14dp horizontal padding sits on the list itself, so it insets every item, header content
    // included.
    LazyColumn(
        modifier = Modifier
            .testTag("premium.screen.scroll.container")
            .padding(start = 14.dp, end = 14.dp), state = listState
    ) {
        item {
            AudioBooksTabData.headerContent()
        }
        item {
            AudioBooksTabData.carouselContent()
        }
        // Passes bannerHeight as the pager's page count.
        item {
            PremiumInfoPager(
                banners = banners, pagerState = pagerState, pageCount = bannerHeight
            )
        }
        item {
            AudioBooksTabData.segmentSpacer()
        }
        item {
            // The segment selector appears only when there are at least two segments. The 20dp
            // spacer after it is always emitted.
            if (segmentList.size > 1) {
                SubscriptionSegmentButtonGroup(
                    selectedSegmentId = selectedId, segments = segmentList, onSegmentClick = onSegmentClick)

            }
            Spacer(modifier = Modifier.size(20.dp))

        }
        // Lazy list keys must be unique, so two groups with the same groupId make Compose throw at
        // layout time. Each group also needs at least one offer, because first() throws on an
        // empty list.
        items(
            offers,
            key = { it.groupId })
        { group ->
            SingleOfferGroupNew(offerGroup = group, offer = group.offers.first(), clicker = clicker)
            Spacer(modifier = Modifier.size(16.dp))
        }
        // Generic description text under all offer cards, with a fixed grey colour instead of a
        // theme colour.
        item {
            Text(
                text = offerBottomText,
                style = AppTypography.title,
                color = Color(0xFF9D9C9E),
                fontFamily = AppTypography.medium,
                fontSize = 12.sp,
                modifier = Modifier 
                    .testTag("premium.screen.generic.description")

            )
        }
        item {
            AudioBooksTabData.footerContent()
        }
    }
}

/**
 * One tappable card for an offer group, showing only the single offer it is given.
 */
@Composable
fun SingleOfferGroupNew(
    modifier: Modifier = Modifier,
    offerGroup: OfferGroup,
    offer: Offer,
    clicker: (Int, String) -> Unit,
) {
    val context = LocalContext.current
    // An empty groupColor string falls back to a colour derived from groupName, passed to Color's
    // packed ULong constructor. Any other string goes through parseColor. remember has no keys, so
    // the result stays fixed while this card is in composition.
    val groupColor = remember {
        if (offerGroup.groupColor.isEmpty()) {
            Color(PackageColorAssigner.colorFor(offerGroup.groupName).toULong())

        } else {
            offerGroup.groupColor.parseColor()
        }
    }

    val subtitle = remember { offerGroup.displayText }
    val discount = remember { null }
    val title = remember { offerGroup.groupName }
    // Also remembered without keys, so title, subtitle and colour stay as they were on the card's
    // first composition.
    val data = remember {
        MatchedMediaData(
            isMultiple = false,
            isSingle = offerGroup.isSingleOffer,
            title = title,
            subtitle = subtitle,
            subtitleColor = groupColor,
            titleSize = 16.sp,
            discount = discount
        )
    }

    // clip comes before clickable, which keeps the press indication inside the card shape. The
    // fixed 80dp height is what the fillMaxHeight children below stretch to.
    val cardModifier = modifier
        .testTag("premium.screen.single.offer")
        .background(pageBackgroundColor, AppShapes.card)
        .clip(AppShapes.card)
        .height(80.dp)
        .fillMaxWidth()
        .clickable {
            // Sends the group id together with the id of the offer this card was built with.
            clicker(offerGroup.groupId, offer.offerId)
        }
    Row(
        modifier = cardModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 8dp stripe in the group colour along the card's left edge.
        Box(
            modifier = Modifier
                .width(8.dp)
                .fillMaxHeight()
                .background(groupColor)
        )
        // Weighted with fill = false, this column is measured after the unweighted end column. It
        // takes at most the width left over and does not force itself to fill it.
        OfferCardMiddleV2(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, false)
                .padding(start = 16.dp, end = 4.dp),
            data = data
        )
        // Unweighted, so the price column keeps its natural width and the title column shrinks
        // first when space is tight.
        OfferCardEnd(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp, end = 16.dp),
            offerGroup = offerGroup,
            offer = offer
        )
    }
}
