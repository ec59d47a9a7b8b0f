/*
 * Renders the invite-a-friend screen in Compose from the state in
 * InviteFriendViewModel.inviteFriendData. InviteFriendScreen shows a toolbar, then a loading
 * container that, once the state is non-null, stacks the code card, the earnings card and the
 * campaign conditions list in one scrolling column. Every button click goes to caller-supplied
 * lambdas, so the composables here only choose texts, colors and sections from the card data. The
 * only local state is in ExpandableConditionsList, which tracks expansion and asks the parent to
 * scroll to the bottom once the expand animation has finished.
 */
package invitefriend

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import com.sysabex.gncplay.view.fragment.invitefriend.EarningsCardData
import com.sysabex.gncplay.view.fragment.invitefriend.InviteFriendCodeCardData
import com.sysabex.gncplay.view.fragment.invitefriend.InviteFriendViewModel
import ui.components.LoadingContainer
import ui.components.dashedBorder
import app.theme.AppColors
import app.theme.AppTypography
import kotlinx.coroutines.launch
import discover.models.StableValue

/**
 * Shared fill for the code card, the dashed status box, the divider and the code pill, so changing
 * it restyles all four together.
 */
private val cardBackgroundColor = Color(0x0CFFFFFF)

/**
 * Top-level screen. bottomPadding is an Int read as dp and applied at the bottom of the outer
 * column, so the content ends above whatever the caller places there. onBackClick and
 * onCopyCodeClick default to no-ops; the other callbacks must be supplied.
 */
@Composable
fun InviteFriendScreen(
    viewModel: InviteFriendViewModel,
    onBackClick: () -> Unit = {},
    onCopyCodeClick: (String) -> Unit = {},
    onInviteFriendClick: (String) -> Unit,
    onEnterCodeClick: () -> Unit,
    onCompleteMissingInfoClick: () -> Unit,
    bottomPadding: Int,
) {
    // Delegated read of the view model's state, so each new value recomposes the screen; null
    // means the data has not arrived yet.
    val uiState by viewModel.inviteFriendData

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0D0717))
            .padding(bottom = bottomPadding.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar sits outside LoadingContainer, so the title and back button are shown while
        // the data is still loading.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(stringResource(R.string.invite_friend_title)),
            showBackIcon = true,
            onBackClick = onBackClick,
        )

        // isLoading is true exactly while uiState is null; the content lambda reads uiState with
        // !! throughout.
        LoadingContainer(
            modifier = Modifier.fillMaxSize(),
            isLoading = uiState == null,
        ) {
            // The scope and scroll state live here, outside the conditions list, because the
            // list's onExpand callback must scroll this column rather than anything inside the
            // list.
            val scope = rememberCoroutineScope()
            val scrollState = rememberScrollState()

            // verticalScroll on this column makes the whole stack scroll as one, and its maxValue
            // grows when the conditions list expands.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The code card gets all four action callbacks unchanged and decides itself which
                // buttons to show, based on userHasMsisdn.
                InviteFriendCodeCard(
                    data = uiState!!.codeCardData,
                    onCopyCodeClick = onCopyCodeClick,
                    onInviteClick = onInviteFriendClick,
                    onEnterCodeClick = onEnterCodeClick,
                    onCompleteMissingInfoClick = onCompleteMissingInfoClick,
                )

                Spacer(modifier = Modifier.height(20.dp))

                // This is the same flag the code card uses to pick its layout. Without it, both
                // the earnings card and its trailing 28 dp gap are left out, so the conditions
                // list comes right after the 20 dp spacer.
                if (uiState!!.codeCardData.userHasMsisdn) {
                    EarningsCard(
                        modifier = Modifier.padding(horizontal = 14.dp),
                        data = uiState!!.earningsCardData,
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                }

                // The callback scrolls to scrollState.maxValue as it is when the callback runs.
                // ExpandableConditionsList calls it only after its enter animation completes, so
                // maxValue already includes the full height of the expanded list.
                ExpandableConditionsList(
                    modifier = Modifier.padding(horizontal = 14.dp),
                    conditions = uiState!!.campaignConditions,
                    // Scrolls down so the expanded conditions become visible
                    onExpand = { scope.launch { scrollState.animateScrollTo(scrollState.maxValue) } },
                )

                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}

/**
 * Collapsible campaign conditions. The preview renders it collapsed, with the default empty list.
 */
@Preview
@Composable
fun ExpandableConditionsList(
    modifier: Modifier = Modifier,
    conditions: StableValue<List<String>> = StableValue(emptyList()),
    onExpand: () -> Unit = {},
) {
    // rememberSaveable keeps the expanded flag across configuration changes and saved-state
    // restoration.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // Plain remember, so after recreation this starts false and a list restored as expanded does
    // not scroll by itself. It is true only between an expanding tap and the scroll that tap
    // triggers.
    var scrollPending by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toggle copies the new expanded value into scrollPending. Expanding asks for one
        // scroll, and collapsing cancels any request still waiting for the animation.
        ExpandableConditionTitle(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.invite_friend_campaign_conditions_title),
            expanded = isExpanded,
            changeExpandableState = {
                isExpanded = !isExpanded
                scrollPending = isExpanded
            },
        )

        // Inside this scope, transition.currentState stays PreEnter while the enter animation runs
        // and becomes Visible once it settles.
        AnimatedVisibility(
            visible = isExpanded,
            modifier = Modifier.fillMaxWidth(),
        ) {
            ExpandableContentList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                data = conditions,
            )
            // Trace: a tap from collapsed sets isExpanded and scrollPending to true. While the
            // content animates in, currentState is not Visible, so nothing runs. When it settles,
            // the effect is composed, clears scrollPending and calls onExpand once. Clearing the
            // flag removes this branch on the next recomposition, so the Unit key never runs it
            // again while the list stays open.
            if (scrollPending && transition.currentState == EnterExitState.Visible) {
                LaunchedEffect(Unit) {
                    scrollPending = false
                    onExpand()
                }
            }
        }
    }
}

/**
 * Header row for the conditions list. The whole row, not only the arrow, is the click target and
 * calls changeExpandableState.
 */
@Composable
fun ExpandableConditionTitle(
    modifier: Modifier = Modifier,
    title: String,
    expanded: Boolean,
    changeExpandableState: () -> Unit,
) {
    Row(
        modifier = modifier.clickable(onClick = changeExpandableState),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The arrow points up while expanded and down while collapsed. It follows the expanded
        // argument, since this composable holds no state of its own.
        val icon = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown

        Text(
            text = title,
            modifier = Modifier,
            fontFamily = AppTypography.fontFamily(),
            fontSize = 14.sp,
            color = AppColors.textPrimary(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle(),
        )

        // The weighted spacer takes the leftover width and pushes the arrow to the row's end edge,
        // whatever the title length.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            imageVector = icon,
            tint = AppColors.textPrimary(),
            contentDescription = "",
        )
    }
}

/**
 * Draws one bullet row per string in data.value, each followed by a 4 dp gap, including the last
 * one. An empty list gives an empty column that still takes its vertical padding from the caller's
 * modifier.
 */
@Composable
fun ExpandableContentList(
    modifier: Modifier,
    data: StableValue<List<String>>,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        data.value.forEach {
            ExpandableContentListItem(
                modifier = Modifier.fillMaxWidth(),
                item = it,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@Composable
fun ExpandableContentListItem(modifier: Modifier = Modifier, item: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The bullet is its own Text in a top-aligned Row. When the item wraps, its later lines
        // stay indented past the bullet instead of running underneath it.
        Text(
            text = "  •  ",
            modifier = Modifier,
            fontFamily = AppTypography.regularFontFamily(),
            fontSize = 12.sp,
            color = Color(0xB3FFFFFF),
            style = AppTypography.textStyle(),
        )
        Text(
            text = item,
            modifier = Modifier,
            fontFamily = AppTypography.regularFontFamily(),
            fontSize = 12.sp,
            color = Color(0xB3FFFFFF),
            style = AppTypography.textStyle(),
        )
    }
}

/**
 * Earnings section: a left-aligned title, then the bordered status box, then the summary texts,
 * with the same data passed to both children. The preview uses a default EarningsCardData.
 */
@Preview
@Composable
fun EarningsCard(modifier: Modifier = Modifier, data: EarningsCardData = EarningsCardData()) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The column centers its children horizontally, so the title opts out with align(Start).
        Text(
            stringResource(R.string.invite_friend_earnings_card_title),
            modifier = Modifier
                .testTag("invite.friend.earnings.title")
                .align(Alignment.Start),
            fontFamily = AppTypography.fontFamily(),
            fontSize = 14.sp,
            color = AppColors.textPrimary(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle(),
        )

        Spacer(modifier = Modifier.height(14.dp))

        EarningCardStatus(data = data)

        Spacer(modifier = Modifier.height(14.dp))

        EarningsCardSummary(data = data)
    }
}

/**
 * Picks two texts from the data. When hasCompletedGiftPackagesForYear is true, planText is the
 * remaining-count string, dateText is the re-enter date string, and the no-gifts intro is hidden.
 * Otherwise the intro is shown, planText is the plan end date string (or empty when premiumEndDate
 * is empty), and dateText is the remaining-count string.
 */
@Preview
@Composable
fun EarningsCardSummary(modifier: Modifier = Modifier, data: EarningsCardData = EarningsCardData()) {
    val planText = if (data.hasCompletedGiftPackagesForYear()) {
        buildAnnotatedString {
            append(
                stringResource(
                    R.string.invite_friend_earnings_card_summary_remaining_count,
                    data.remainingPremiumCount,
                )
            )
        }
    } else {
        // An empty premiumEndDate gives an empty annotated string, which the isNotEmpty check
        // below uses to drop the plan line and its spacer.
        if (data.premiumEndDate.isNotEmpty()) {
            buildAnnotatedString {
                val boldText = data.premiumEndDate
                val fullText = stringResource(
                    R.string.invite_friend_earnings_card_plan_end_date,
                    boldText,
                )

                // The span covers the first place the date appears inside the formatted string.
                // For example, a date of length 10 found at index 22 is styled over the range 22
                // to 32, end exclusive.
                val startIndex = fullText.indexOf(boldText)
                val endIndex = startIndex + boldText.length

                append(fullText)
                // Only the date part gets AppTypography.fontFamily. The rest of the line keeps the
                // regularFontFamily set on the Text below, because a span style overrides the
                // Text's font only inside its range.
                addStyle(
                    style = SpanStyle(fontFamily = AppTypography.fontFamily()),
                    start = startIndex,
                    end = endIndex,
                )
            }
        } else {
            buildAnnotatedString { }
        }
    }
    val dateText = if (data.hasCompletedGiftPackagesForYear()) {
        buildAnnotatedString {
            append(
                stringResource(
                    R.string.invite_friend_earnings_card_summary_reenter_campaign_date,
                    data.premiumEndDate,
                )
            )
        }
    } else {
        buildAnnotatedString {
            append(
                stringResource(
                    R.string.invite_friend_earnings_card_summary_remaining_count,
                    data.remainingPremiumCount,
                )
            )
        }
    }

    Column(
        modifier = modifier.fillMaxWidth().padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The intro paragraph and its 16 dp gap appear only in the not-completed case.
        if (!data.hasCompletedGiftPackagesForYear()) {
            Text(
                modifier = Modifier.testTag("invite.friend.earnings.body.text"),
                text = stringResource(R.string.invite_friend_earnings_card_info_text_no_gifts),
                fontFamily = AppTypography.regularFontFamily(),
                fontSize = 12.sp,
                color = Color(0xB3FFFFFF),
                style = AppTypography.textStyle(),
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // Skipped when planText is empty, so no blank line and no extra 4 dp gap are left behind.
        if (planText.isNotEmpty()) {
            Text(
                text = planText,
                modifier = Modifier,
                fontFamily = AppTypography.regularFontFamily(),
                fontSize = 12.sp,
                color = Color(0xB3FFFFFF),
                style = AppTypography.textStyle(),
            )
            Spacer(modifier = Modifier.height(4.dp))
        }

        // This line is shown in both cases: the re-enter date when packages are completed, the
        // remaining count otherwise.
        Text(
            text = dateText,
            modifier = Modifier,
            fontFamily = AppTypography.regularFontFamily(),
            fontSize = 12.sp,
            color = Color(0xB3FFFFFF),
            style = AppTypography.textStyle(),
        )
    }
}

/**
 * Bordered status box. Without completed gift packages it shows the invite-count row, a divider
 * and the invitee row. With them it shows only the not-have-gifts message.
 */
@Preview
@Composable
fun EarningCardStatus(
    modifier: Modifier = Modifier,
    data: EarningsCardData = EarningsCardData(),
) {
    // The dashed border and the background share the 10 dp corner radius, so the fill follows the
    // outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .dashedBorder(
                color = Color(0x19FFFFFF),
                shape = RoundedCornerShape(10.dp),
            )
            .background(cardBackgroundColor, shape = RoundedCornerShape(10.dp))
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (!data.hasCompletedGiftPackagesForYear()) {
            EarningsCardInviteCountRow(data = data)

            Spacer(modifier = Modifier.height(8.dp))

            // The divider uses cardBackgroundColor, the same fill as the box it sits in.
            Divider(
                modifier = Modifier,
                thickness = 1.dp,
                color = cardBackgroundColor,
            )

            Spacer(modifier = Modifier.height(8.dp))

            EarningsCardInviteSecondRow(data = data)
        } else {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.invite_friend_earnings_card_not_have_gifts),
                fontFamily = AppTypography.fontFamily(),
                fontSize = 14.sp,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle(),
            )
        }
    }
}

/**
 * Row about the user's own referral as the invited party. isEarnedByInvited picks both the message
 * and its color: textSecondary when true, white when false.
 */
@Composable
fun EarningsCardInviteSecondRow(modifier: Modifier = Modifier, data: EarningsCardData = EarningsCardData()) {
    val infoText = if (data.isEarnedByInvited()) {
        stringResource(R.string.invite_friend_earnings_card_complete_referral)
    } else {
        stringResource(R.string.invite_friend_earnings_card_not_complete_referral)
    }
    val color = if (data.isEarnedByInvited()) AppColors.textSecondary() else Color.White

    // heightIn keeps the row at least 48 dp tall even when both texts are short.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.testTag("invite.friend.earnings.result.text"),
                text = stringResource(R.string.invite_friend_earnings_card_invited_title),
                fontFamily = AppTypography.boldFontFamily(),
                letterSpacing = -0.25.em,
                fontSize = 12.sp,
                color = Color(0xB3FFFFFF),
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle(),
            )

            Spacer(modifier = modifier.height(2.dp))

            Text(
                modifier = Modifier,
                text = infoText,
                fontFamily = AppTypography.fontFamily(),
                fontSize = 14.sp,
                color = color,
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle(),
            )
        }
    }
}

/**
 * Row about the friends this user invited. The message is the completed-referral text when
 * isEarnedByInvite is true; otherwise it is the remaining-invites text formatted with
 * remainingFriendCount. On the right it draws one icon per completed friend, followed by one per
 * remaining friend.
 */
@Composable
fun EarningsCardInviteCountRow(modifier: Modifier = Modifier, data: EarningsCardData = EarningsCardData()) {
    val infoText = if (data.isEarnedByInvite()) {
        stringResource(R.string.invite_friend_earnings_card_complete_referral)
    } else {
        stringResource(
            R.string.invite_friend_earnings_card_remaining_invites,
            data.remainingFriendCount,
        )
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.testTag("invite.friend.earnings.invited.text"),
                text = stringResource(R.string.invite_friend_earnings_card_invite_title),
                fontFamily = AppTypography.boldFontFamily(),
                letterSpacing = -0.25.em,
                fontSize = 12.sp,
                color = Color(0xB3FFFFFF),
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle(),
            )

            Spacer(modifier = modifier.height(2.dp))

            Text(
                modifier = Modifier,
                text = infoText,
                fontFamily = AppTypography.fontFamily(),
                fontSize = 14.sp,
                color = AppColors.textSecondary(),
                textAlign = TextAlign.Center,
                style = AppTypography.textStyle(),
            )
        }

        // The weighted spacer pushes the completed label and the icons to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            text = stringResource(R.string.invite_friend_earnings_card_invite_completed),
            fontFamily = AppTypography.fontFamily(),
            fontSize = 12.sp,
            color = AppColors.textPrimary(),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle(),
        )

        // The range 1..n is empty for n of zero or less, so no icons are drawn then. Example:
        // completedFriendCount 2 and remainingFriendCount 3 give two completed icons followed by
        // three remaining icons, five in all.
        for (index in 1..data.completedFriendCount) {
            Icon(
                painter = painterResource(R.drawable.icon_invite_friend_completed),
                contentDescription = "",
                tint = AppColors.textSecondary(),
            )
        }
        for (index in 1..data.remainingFriendCount) {
            Icon(
                painter = painterResource(R.drawable.icon_invite_friend_remaining),
                contentDescription = "",
                tint = AppColors.textPrimary(),
            )
        }
    }
}

/**
 * Top card. userHasMsisdn switches the layout. With it, the card shows the code pill with a copy
 * button, an invite button and an enter-code button. Without it, the card shows a single button
 * that calls onCompleteMissingInfoClick. Copy and invite pass data.code to their callbacks; the
 * other two take no argument.
 */
@Preview
@Composable
fun InviteFriendCodeCard(
    modifier: Modifier = Modifier,
    data: InviteFriendCodeCardData = InviteFriendCodeCardData(),
    onCopyCodeClick: (String) -> Unit = {},
    onInviteClick: (String) -> Unit = {},
    onEnterCodeClick: () -> Unit = {},
    onCompleteMissingInfoClick: () -> Unit = {},
) {
    // Read once here because period.periodText needs a Context to build the period text for the
    // headline.
    val context = LocalContext.current
    // The subtitle follows the same userHasMsisdn flag as the buttons below, so text and actions
    // always match.
    val userStatusText = if (data.userHasMsisdn) {
        stringResource(R.string.invite_friend_code_card_subtitle)
    } else {
        stringResource(R.string.invite_friend_code_card_no_msisdn_subtitle)
    }

    // Only the bottom corners are rounded; in this screen the card is the first item below the
    // toolbar, with no spacer between them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                cardBackgroundColor,
                shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp),
            )
            .padding(horizontal = 14.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.icon_invite_friend_gift),
            contentDescription = "",
        )

        // The headline is formatted with three arguments in order: friendCount, pricePeriod and
        // the period text.
        Text(
            text = stringResource(
                R.string.invite_friend_code_card_info_text,
                data.friendCount,
                data.pricePeriod,
                data.period.periodText(context),
            ),
            fontFamily = AppTypography.fontFamily(),
            fontSize = 18.sp,
            color = AppColors.textHighlight(),
            letterSpacing = -0.2.em,
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle(),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        )

        Spacer(modifier = Modifier.height(2.dp))

        Text(
            text = userStatusText,
            fontFamily = AppTypography.regularFontFamily(),
            fontSize = 12.sp,
            color = Color(0xB3FFFFFF),
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle(),
        )

        Spacer(modifier = Modifier.height(20.dp))

        if (data.userHasMsisdn) {
            // RoundedCornerShape(50) is a percentage, which gives a pill shape; the dashed border
            // and the fill use the same shape.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .dashedBorder(
                        color = Color(0x19FFFFFF),
                        shape = RoundedCornerShape(50),
                    )
                    .background(cardBackgroundColor, shape = RoundedCornerShape(50))
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = data.code,
                    fontFamily = AppTypography.fontFamily(),
                    fontSize = 14.sp,
                    color = AppColors.textHighlight(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.textStyle(),
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                )

                Spacer(modifier = modifier.weight(1f))

                // The click lambda captures data from the current composition, so it copies the
                // same code shown in the pill.
                Button(
                    onClick = { onCopyCodeClick(data.code) },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color.Black,
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    modifier = Modifier.testTag("invite.friend.copy.code.button"),
                    content = InviteFriendScreenLambdas.copyCodeLambda,
                )
            }

            Spacer(modifier = Modifier.height(14.dp))

            // Full-width main action; it receives the same code string as the copy button.
            Button(
                onClick = { onInviteClick(data.code) },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = AppColors.primary(),
                ),
                modifier = Modifier
                    .testTag("invite.friend.invite.button")
                    .fillMaxWidth(),
                content = InviteFriendScreenLambdas.inviteTextLambda,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Outlined secondary button; onEnterCodeClick is passed directly and gets no argument.
            OutlinedButton(
                onClick = onEnterCodeClick,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
                border = BorderStroke(1.dp, Color(0x19FFFFFF)),
                modifier = Modifier
                    .testTag("invite.friend.code.button")
                    .fillMaxWidth(),
                content = InviteFriendScreenLambdas.enterCodeLambda,
            )
        } else {
            // The only action shown without userHasMsisdn; it replaces the code pill and the other
            // buttons.
            Button(
                onClick = onCompleteMissingInfoClick,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = AppColors.primary(),
                ),
                modifier = Modifier.fillMaxWidth(),
                content = InviteFriendScreenLambdas.completeMissingInfoLambda,
            )
        }
    }
}
