/*
 * Compose UI for a screen that lists subscription offer cards and reports which offer the user
 * taps. SubscriptionsScreen reads the cards and the loading flag from SubscriptionViewModel. It
 * draws a toolbar, then either a full-screen loader or a lazy list of SubscriptionCard rows. Each
 * card is laid out as an icon, a SubscriptionCardMiddle column and a SubscriptionCardEnd column. A
 * tap passes the card's offerGroupId up through onOfferSelected. SubscriptionSegmentButton and
 * SubscriptionSegmentButtonGroup draw a row of pill buttons that highlight the segment whose id
 * matches selectedSegmentId.
 */
package com.sysabex.gncplay.view.fragment.subscriptions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.compose.toolbar.FullScreenLoadingIndicator
import premium.offer.iconResource
import app.family.api.PremiumDiscount
import app.family.api.formatPrice
import theme.boldFontFamily
import theme.buttonFontFamily
import theme.cardShape
import theme.defaultTextStyle
import theme.iconTintColor
import theme.primaryTextColor
import app.theme.regularFontFamily
import app.theme.screenBackgroundColor
import com.sysabex.gncplay.view.fragment.subscriptions.ButtonSegment
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionViewModel
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData

// Same translucent white card background as the invite-friend cards (private to that file).
private val cardBackgroundColor = Color(0x0CFFFFFF)

@Preview
@Composable
internal fun SubscriptionCard(
    modifier: Modifier = Modifier,
    data: SubscriptionCardData = SubscriptionCardData.sample(),
    onClick: ((Int) -> Unit)? = null,
) {
    // The row is only clickable when onClick is non-null, so a card without a handler takes no
    // touches. The click reports the card's offerGroupId, not its list index.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(cardBackgroundColor, cardShape)
            .clip(cardShape)
            .padding(10.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke(data.offerGroupId) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is chosen from the card's packageSegmentType. An empty contentDescription marks
        // it as decoration for accessibility services.
        Image(
            painter = painterResource(data.packageSegmentType.iconResource()),
            contentDescription = "",
            modifier = Modifier.size(54.dp)
        )

        Spacer(Modifier.size(14.dp))
        // weight(1f) makes the middle column take all width left between the fixed 54dp icon with
        // its spacers and the end column. Long titles therefore push against the price and do not
        // push it off the card.
        SubscriptionCardMiddle(
            modifier = modifier.weight(1f),
            title = data.title,
            subTitle = data.subTitle,
            discount = data.discount
        )

        Spacer(Modifier.size(14.dp))
        SubscriptionCardEnd(
            priceText = data.priceText,
            discountText = data.discountText,
        )
    }
}

@Composable
internal fun SubscriptionCardEnd(
    modifier: Modifier = Modifier,
    priceText: String = "",
    discountText: String = "",
) {
    // Shows the price with an arrow icon, and below them an optional one-line discount text.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = priceText,
                modifier = Modifier,
                color = primaryTextColor(),
                fontSize = 16.sp,
                fontFamily = regularFontFamily,
                style = defaultTextStyle,
            )
            Spacer(Modifier.size(2.dp))
            Icon(
                painter = painterResource(R.drawable.icon_section_arrow),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                tint = iconTintColor(),
            )
        }
        // The spacer sits inside the check as well, so a card with an empty discountText leaves no
        // 4dp gap under the price.
        if (discountText.isNotEmpty()) {
            Spacer(Modifier.size(4.dp))
            Text(
                text = discountText,
                color = primaryTextColor(),
                fontSize = 12.sp,
                fontFamily = boldFontFamily,
                maxLines = 1,
                style = defaultTextStyle,
            )
        }

    }
}

@Composable
internal fun SubscriptionCardMiddle(
    modifier: Modifier = Modifier,
    title: String = "",
    subTitle: String = "",
    discount: PremiumDiscount? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier,
            color = primaryTextColor(),
            fontSize = 16.sp,
            fontFamily = regularFontFamily,
            style = defaultTextStyle,
        )

        Spacer(Modifier.size(4.dp))

        // Only an OnlyPriceDiscount replaces the subtitle. A null discount, or any other
        // PremiumDiscount type, falls through to the else branch and shows subTitle. The smart
        // cast works because discount is a read-only parameter.
        if (discount is PremiumDiscount.OnlyPriceDiscount) {
            Text(
                buildAnnotatedString {
                    // Only the formatted old price is struck through. The text appended after this
                    // block is drawn without the line-through.
                    withStyle(
                        SpanStyle(
                            textDecoration = TextDecoration.LineThrough,
                        )
                    ) {
                        append(
                            formatPrice(
                                discount.amount,
                                discount.priceUnit
                            )
                        )
                    }
                    // Appended after the styled span, so the localized phrase follows the
                    // struck-through price with a leading space.
                    append(" ${stringResource(R.string.premium_instead_of)}")
                },
                color = primaryTextColor(),
                fontSize = 12.sp,
                fontFamily = boldFontFamily,
                letterSpacing = -0.2.sp,
                maxLines = 1,
            )
        } else {
            // The subtitle is cut to one line with an ellipsis. The discount line above has
            // maxLines = 1 and no ellipsis setting.
            Text(
                text = subTitle,
                color = primaryTextColor(),
                fontSize = 12.sp,
                fontFamily = boldFontFamily,
                letterSpacing = -0.2.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

    }
}

@Preview
@Composable
internal fun SubscriptionSegmentButton(
    modifier: Modifier = Modifier,
    segment: ButtonSegment = ButtonSegment.music,
    selectedSegmentId: String = ButtonSegment.music.id,
    onSegmentClick: (ButtonSegment) -> Unit = {},
) {

    // Selection is found by comparing ids, so the caller keeps the selected state and each button
    // only reads it.
    val isSelected = segment.id == selectedSegmentId

    // The selected button is drawn solid white with black text. Any other button gets a
    // translucent container with white text.
    val color = if (isSelected) {
        ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.Black,
        )
    } else {
        ButtonDefaults.buttonColors(
            containerColor = Color(0x11FFFFFF),
            contentColor = Color.White,
        )
    }

    // The click hands back the whole ButtonSegment, not only its id, so the caller can read any
    // field of the tapped segment.
    Button(
        onClick = { onSegmentClick(segment) },
        modifier = Modifier.height(36.dp),
        shape = RoundedCornerShape(8.dp),
        colors = color,
        border = BorderStroke(1.dp, Color(0x19FFFFFF)),
        contentPadding = PaddingValues(horizontal = 14.dp),
    ) {
        Text(
            text = stringResource(segment.textResourceId),
            fontSize = 14.sp,
            fontFamily = buttonFontFamily,
            maxLines = 1,
            style = defaultTextStyle,
        )
    }
}

@Preview
@Composable
internal fun SubscriptionSegmentButtonGroup(
    modifier: Modifier = Modifier,
    selectedSegmentId: String = "music",
    segments: List<ButtonSegment> = emptyList(),
    onSegmentClick: (ButtonSegment) -> Unit = {},
) {
    Row(
        modifier = modifier,
    ) {
        // Draws one button per segment, in list order. An empty list gives an empty row. Every
        // segment whose id equals selectedSegmentId is drawn as selected.
        segments.forEach { segment ->
            SubscriptionSegmentButton(
                segment = segment,
                selectedSegmentId = selectedSegmentId,
                onSegmentClick = onSegmentClick,
            )
            // The spacer follows every button, including the last, so the row ends with a trailing
            // 10dp gap.
            Spacer(Modifier.size(10.dp))
        }
    }
}

@Composable
internal fun SubscriptionsScreen(
    viewModel: SubscriptionViewModel,
    onOfferSelected: (Int) -> Unit = {},
    onEmptyAction: () -> Unit = {},
) {

    // Remembering the list state keeps the scroll position across recompositions of this screen.
    val listState = rememberLazyListState()
    val cardList = viewModel.subscriptionCards

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor()),
        verticalArrangement = Arrangement.Top,
    ) {

        // The toolbar's back icon calls onEmptyAction, so the caller decides what going back does.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.account_all_package_for_buy_title)
            ),
            showBackIcon = true,
            onBackClick = onEmptyAction
        )

        // The loader shows until the packages have loaded or failed to load.
        if (viewModel.isLoading.value) {
            // While loading, the list is not composed at all. Its scroll state still survives
            // because it is remembered above this branch.
            FullScreenLoadingIndicator()
        } else {

            // contentPadding adds 14dp around the whole list. Together with the 14dp spacer after
            // each card, the last card has 14 + 14 = 28dp of space below it.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(14.dp)
            ) {
                // LazyColumn requires every key to be unique, so two cards with the same
                // offerGroupId would fail at runtime. Keys keep each item's state tied to its
                // offer when the list changes order. A null contentType puts every item in one
                // reuse group.
                items(
                    count = cardList.size,
                    key = { index -> cardList[index].offerGroupId },
                    contentType = { null },
                ) { index ->

                    SubscriptionCard(
                        data = cardList[index],
                        onClick = onOfferSelected,
                    )
                    // The spacer is part of each item, so it scrolls and is recycled together with
                    // its card.
                    Spacer(Modifier.size(14.dp))
                }
            }
        }


    }
}
