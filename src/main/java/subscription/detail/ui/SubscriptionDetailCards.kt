/*
 * Builds the Compose cards and rows of a subscription detail screen: a feature list, a shared
 * (multi) plan's members and invite row, the delivery address, payment status and audiobook
 * listening allowance. Every card passes its content into SubscriptionCard, which supplies the
 * shared background, shape and padding, and places a column of a title plus parts built by the
 * smaller composables below. Data flows one way: callers pass plain values or ValueHolder
 * wrappers, and user actions go back only through the onClick, onLeave, onInvite and onRemove
 * lambdas. Nothing here keeps state beyond a remembered gradient tone. Which optional parts appear
 * is decided by flags and enum values on PlanMember, MultiPlanInvite, PlanAddress and PlanPayment.
 */
package subscription.detail.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.profile.ProfileImage
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.detail.MultiPlanInvite
import com.sysabex.gncplay.account.subscriptions.detail.PlanAddress
import com.sysabex.gncplay.account.subscriptions.detail.PlanMember
import com.sysabex.gncplay.account.subscriptions.detail.PlanMemberStatus
import com.sysabex.gncplay.account.subscriptions.detail.PlanPayment
import theme.bodyStyle
import theme.boldFontFamily
import theme.lightFontFamily
import theme.mediumShape
import app.theme.regularFontFamily
import theme.smallShape
import unnamed.pageBackgroundColor

/**
 * File-level colors for the audiobook progress views: listenProgressColor is the bar color on the
 * unlimited card and the default in SubscriptionDetailAudioBookProgress, and limitedColor is the
 * default bar color of the limited card.
 */
val listenProgressColor = Color(0xFFA3E635)
val warningColor = Color(0xFFFED200)
val limitedColor = Color(0xFFC93E3E)

/**
 * Card that lists feature lines under a title, with an update button only when onClick is
 * non-null. An empty content list still renders the title and its spacer, so the card never
 * collapses fully. Each item is followed by its own 14dp spacer, so the last item is also
 * separated from the button.
 */
@Composable
fun SubscriptionPropertiesCard(
    modifier: Modifier = Modifier,
    title: String = "",
    color: Color = Color.White,
    content: ValueHolder<List<String>> = ValueHolder(emptyList()),
    onClick: (() -> Unit)? = null,
    updatePackageText: String = ""
) {
    SubscriptionCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubscriptionCardTitle(text = title)
            Spacer(modifier.size(14.dp))
            // Reads the list from ValueHolder.value during composition, so a caller swapping the
            // held list decides when the rows change.
            for (i in content.value) {
                SubscriptionPropertiesItem(text = i, color = color)
                Spacer(Modifier.size(14.dp))
            }
            // The null check on onClick is the only switch for the button, and updatePackageText
            // is ignored when no handler is given.
            onClick?.let {
                SubscriptionCardUpdateButton(text = updatePackageText, onClick = onClick)
            }
        }
    }
}

/**
 * One feature line: a tinted arrow icon followed by white text, at least 21dp tall. The color
 * parameter only tints the icon, and the text stays white.
 */
@Composable
fun SubscriptionPropertiesItem(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = Color.White,
    alignment: Alignment.Vertical = Alignment.CenterVertically
) {
    Row(
        verticalAlignment = alignment,
        modifier = modifier.fillMaxWidth().heightIn(min = 21.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // With Alignment.Top the icon gets an 8dp top inset instead of being centered, so it sits
        // lower beside multi-line text. Any other alignment, including the default
        // CenterVertically, gives no inset.
        Icon(
            modifier = Modifier.padding(top = if (alignment == Alignment.Top) 8.dp else 0.dp),
            painter = painterResource(R.drawable.subscription_card_arrow),
            contentDescription = "",
            tint = color
        )
        Spacer(Modifier.size(10.dp))
        Text(
            color = Color.White,
            modifier = Modifier,
            text = text,
            fontSize = 14.sp,
            fontFamily = regularFontFamily,
            style = bodyStyle
        )
    }
}

/**
 * Shared-plan card that stacks the current member, the other members, an optional invite row and
 * an underlined leave link. The lone member row gets no onClick, so its trailing icon uses the
 * default no-op even when shown. Only rows built from members forward taps to onRemove with that
 * member's userId. The leave link passes remainingMemberCount to onLeave, letting the caller tell
 * whether others still share the plan.
 */
@Composable
fun SubscriptionMultiPlanDetail(
    modifier: Modifier = Modifier,
    color: Color,
    title: String = "",
    disclaimer: String = "",
    member: PlanMember = PlanMember(),
    members: ValueHolder<List<PlanMember>> = ValueHolder(emptyList()),
    invite: MultiPlanInvite = MultiPlanInvite(),
    remainingMemberCount: Int = 0,
    onLeave: (Int) -> Unit = {},
    onInvite: () -> Unit = {},
    onRemove: (Long) -> Unit = {},
) {
    SubscriptionCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubscriptionCardTitle(text = title)
            Spacer(modifier.size(22.dp))
            SubscriptionCardPlanMember(
                userId = member.userId,
                title = member.title,
                subtitle = member.subtitle,
                profileImage = member.profileImage,
                status = member.status,
            )
            Spacer(modifier.size(16.dp))
            // Members are drawn in list order with a 16dp gap after each. An empty list leaves
            // only the first member row above the invite row.
            members.value.forEach {
                SubscriptionCardPlanMember(
                    userId = it.userId,
                    title = it.title,
                    subtitle = it.subtitle,
                    profileImage = it.profileImage,
                    status = it.status,
                    onClick = onRemove
                )
                Spacer(modifier.size(16.dp))
            }
            // The invite row and its trailing 16dp spacer both depend on canAddMember. When it is
            // false, only the fixed 8dp spacer separates the last member from the disclaimer.
            if (invite.canAddMember) {
                SubscriptionCardInvite(
                    color = color,
                    remainingMembers = invite.remainingMembers,
                    onClick = onInvite
                )
                Spacer(modifier.size(16.dp))
            }
            Spacer(modifier.size(8.dp))
            SubscriptionPlanDetailInfo(
                text = disclaimer,
                value = remainingMemberCount,
                onClick = onLeave
            )
        }
    }
}

/**
 * Underlined, clickable disclaimer text. The click hands back the value it was given rather than
 * reading any state, e.g. value = 2 calls onClick(2).
 */
@Composable
fun SubscriptionPlanDetailInfo(
    modifier: Modifier = Modifier,
    text: String = "",
    value: Int = 0,
    onClick: (Int) -> Unit = {}
) {
    Text(
        modifier = Modifier.clickable(
            onClick = { onClick(value) }
        ),
        text = text,
        color = Color(0xB2FFFFFF),
        fontSize = 14.sp,
        fontFamily = lightFontFamily,
        textDecoration = TextDecoration.Underline,
        style = bodyStyle
    )
}

/**
 * Tappable full-width row inviting a new member. The plus icon is tinted with the plan color on a
 * circular 44dp backdrop, and a chevron sits on the right. The whole row, not only the icon,
 * receives the tap.
 */
@Composable
fun SubscriptionCardInvite(
    modifier: Modifier = Modifier,
    color: Color = Color.Blue,
    remainingMembers: Int = 0,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            modifier = Modifier
                .size(44.dp)
                .background(color = Color(0x0DFFFFFF), shape = CircleShape)
                .padding(10.dp),
            painter = painterResource(R.drawable.icon_subscriptions_add_member_plus),
            contentDescription = "",
            tint = color
        )
        Spacer(Modifier.size(14.dp))
        // weight(1f) lets the text column take all width left after the icon and spacer, which
        // pushes the chevron to the trailing edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                color = Color.White,
                modifier = Modifier,
                text = stringResource(R.string.my_subscriptions_plan_detail_invite_member),
                fontSize = 16.sp,
                fontFamily = boldFontFamily,
                style = bodyStyle
            )
            // remainingMembers is passed as a format argument to the string resource, so the
            // resource decides how the count is worded.
            Text(
                color = Color(0xB2FFFFFF),
                modifier = Modifier,
                text = stringResource(R.string.my_subscriptions_plan_detail_invite_member_remaining, remainingMembers),
                fontSize = 14.sp,
                fontFamily = regularFontFamily,
                style = bodyStyle
            )
        }
        Icon(
            modifier = Modifier.padding(end = 4.dp).align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.icon_subscriptions_chevron),
            contentDescription = "",
            tint = Color.White
        )
    }
}

/**
 * Row for one plan member: avatar, bold title, lighter subtitle and, depending on status, a
 * trailing action icon.
 */
@Composable
fun SubscriptionCardPlanMember(
    modifier: Modifier = Modifier,
    userId: Long = 0,
    title: String = "",
    subtitle: String = "",
    profileImage: String = "",
    status: PlanMemberStatus = PlanMemberStatus.NONE,
    onClick: (Long) -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // profileImage is handed to ProfileImage as avatarRes at a fixed 44dp size.
        ProfileImage(modifier = Modifier.size(44.dp), avatarRes = profileImage)
        Spacer(Modifier.size(14.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                color = Color.White,
                modifier = Modifier,
                text = title,
                fontSize = 16.sp,
                fontFamily = boldFontFamily,
                style = bodyStyle
            )
            Text(
                color = Color(0xB2FFFFFF),
                modifier = Modifier,
                text = subtitle,
                fontSize = 14.sp,
                fontFamily = regularFontFamily,
                style = bodyStyle
            )
        }
        // The master and non-removable members get no action icon; the current user only sees a check mark
        if (status != PlanMemberStatus.MASTER && status != PlanMemberStatus.NON_REMOVE_ABLE) {
            // Example: status SELF gives enabled = false, so the check icon is shown but taps are
            // ignored. Any status other than MASTER, NON_REMOVE_ABLE or SELF, e.g. NONE, shows the
            // kick icon, and a tap calls onClick(userId).
            val enabled = status != PlanMemberStatus.SELF
            val icon = if (enabled) {
                R.drawable.icon_subscriptions_kick_submember
            } else {
                R.drawable.icon_subscription_check
            }
            // clickable comes before padding in the chain, so the 4dp end padding falls inside the
            // tappable area.
            Icon(
                modifier = Modifier
                    .clickable(
                        enabled = enabled,
                        onClick = { onClick(userId) }
                    )
                    .padding(end = 4.dp)
                    .align(Alignment.CenterVertically),
                painter = painterResource(icon),
                contentDescription = "",
                tint = Color.White
            )
        }
    }
}

/**
 * Bold 14sp white label used as a section heading inside a card, e.g. above the payment method and
 * the audiobook amount.
 */
@Composable
fun SubscriptionCardSubTitle(
    modifier: Modifier = Modifier,
    text: String = "",
) {
    Text(
        color = Color.White,
        modifier = modifier,
        text = text,
        fontSize = 14.sp,
        fontFamily = boldFontFamily,
        style = bodyStyle
    )
}

/**
 * Bold 16sp white title placed first in every card of this file.
 */
@Composable
fun SubscriptionCardTitle(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    Text(
        color = Color.White,
        modifier = modifier,
        text = text,
        fontSize = 16.sp,
        fontFamily = boldFontFamily,
        style = bodyStyle
    )
}

/**
 * Full-width 40dp white button with dark text, shown by the properties card to update the package.
 */
@Composable
fun SubscriptionCardUpdateButton(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
) {
    Button(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        onClick = onClick
    ) {
        Text(
            text = text,
            color = Color(0xFF202020),
            fontSize = 14.sp,
            fontFamily = boldFontFamily,
            letterSpacing = 0.sp,
            style = bodyStyle
        )
    }
}

/**
 * Full-width 40dp button with a translucent white container, shown only inside the payment error
 * block. It always fills the width and ignores the modifier passed in.
 */
@Composable
fun SubscriptionCardUpdatePaymentInfoButton(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
) {
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0x14FFFFFF)),
        onClick = onClick
    ) {
        Text(
            color = Color.White,
            text = text,
            fontSize = 14.sp,
            fontFamily = boldFontFamily,
            letterSpacing = 0.sp,
            style = bodyStyle
        )
    }
}

/**
 * Text button for leaving a plan. Its content is the textButtonLambda held on
 * ComposableSingletons.instance instead of being built here, so its label is not set by a
 * parameter.
 */
@Preview
@Composable
fun LeavePlanButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        content = ComposableSingletons.instance.textButtonLambda,
    )
}

/**
 * Full-width outlined button with a thin translucent border and rounded 10dp corners. The color
 * parameter tints only the label text.
 */
@Preview
@Composable
fun SubscriptionInfoButton(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = Color.White,
    onClick: () -> Unit = {}
) {
    OutlinedButton(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(
            width = 1.dp, color = Color(0x1AFFFFFF)
        ),
        onClick = onClick
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 14.sp,
            fontFamily = lightFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 24.sp,
            style = bodyStyle
        )
    }
}

/**
 * Paragraph of body text that can end with a renewal countdown line. For example,
 * remainingDaysToRenewal = 12 appends a newline, the remaining-days label and " 12" in the bold
 * font, while -1 leaves the text as given.
 */
@Composable
fun SubscriptionCardInfoText(
    modifier: Modifier = Modifier,
    text: String = "",
    remainingDaysToRenewal: Int = -1
) {
    // The string is rebuilt on every recomposition. stringResource can be called inside the
    // builder because it runs inline within this composable.
    val annotatedString = buildAnnotatedString {
        append(text)
        // -1 means there is no renewal countdown to show
        if (remainingDaysToRenewal != -1) {
            append('\n')
            append(stringResource(R.string.my_subscriptions_audiobook_remaining_days_to_renewal))
            withStyle(SpanStyle(fontFamily = boldFontFamily)) {
                append(" ${remainingDaysToRenewal}")
            }
        }
    }
    // letterSpacing and lineHeight are set in sp and em, so both scale with the 14sp font size
    // rather than with layout size.
    Text(
        color = Color.White,
        modifier = modifier,
        text = annotatedString,
        fontSize = 14.sp,
        fontFamily = regularFontFamily,
        letterSpacing = -0.14.sp,
        lineHeight = 1.7.em,
        style = bodyStyle
    )
}

/**
 * Plain 14sp white address text. The modifier parameter is not applied to the Text.
 */
@Composable
fun AddressText(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    Text(
        color = Color.White,
        modifier = Modifier,
        text = text,
        fontSize = 14.sp,
        fontFamily = regularFontFamily,
        style = bodyStyle
    )
}

/**
 * Address card that always shows the address and adds change controls only when PlanAddress allows
 * or requires a change. Its onClick goes to the change link, not to the card.
 */
@Composable
fun SubscriptionCardAddress(
    modifier: Modifier = Modifier,
    title: String = "",
    multiPlanAddress: PlanAddress,
    onClick: () -> Unit = {}
) {
    SubscriptionCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubscriptionCardTitle(text = title)
            Spacer(Modifier.size(16.dp))
            AddressText(
                text = multiPlanAddress.addressText
            )
            // Cases: canChangeAddress only shows the change link; shouldChangeAddress shows the
            // error banner and then the link; neither flag shows the address alone.
            if (multiPlanAddress.canChangeAddress || multiPlanAddress.shouldChangeAddress) {
                // The banner is nested inside the outer check so that it always appears above the
                // change link, never on its own.
                if (multiPlanAddress.shouldChangeAddress) {
                    Spacer(Modifier.size(16.dp))
                    MasterChangedAddressError(
                        modifier = Modifier,
                        remainingDays = multiPlanAddress.addressChangeRemainingDays
                    )
                }
                Spacer(Modifier.size(16.dp))
                AddressChangeText(
                    text = stringResource(R.string.my_subscriptions_plan_detail_address_change),
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Bold label with a small trailing chevron. The Row itself is clickable, so both the text and the
 * icon trigger onClick.
 */
@Composable
fun AddressChangeText(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            color = Color.White,
            modifier = Modifier,
            text = text,
            fontSize = 14.sp,
            fontFamily = boldFontFamily,
            style = bodyStyle
        )
        Spacer(Modifier.size(4.dp))
        Icon(
            modifier = Modifier.size(9.dp).align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.icon_subscriptions_chevron),
            contentDescription = "",
            tint = Color.White
        )
    }
}

/**
 * Red alert banner that explains why the address must be changed. remainingDays is a format
 * argument of the error string. The banner is at least 56dp tall and fills the width, and the
 * background is applied before the padding so the colored shape includes the 8dp inset.
 */
@Composable
@Preview
fun MasterChangedAddressError(
    modifier: Modifier = Modifier,
    remainingDays: Int = 0
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 56.dp).fillMaxWidth().background(
                color = Color(0xFF3F1414),
                shape = mediumShape
            ).padding(8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.icon_my_subscriptions_detail_alert),
                contentDescription = "",
                tint = Color(0xFFFF8F8F)
            )
            Spacer(Modifier.size(6.dp))
            Text(
                modifier = Modifier,
                text = stringResource(R.string.my_subscriptions_plan_detail_master_address_error, remainingDays),
                fontSize = 14.sp,
                color = Color(0xFFFF8F8F),
                fontFamily = regularFontFamily,
                style = bodyStyle
            )
        }
    }
}

/**
 * Payment card that shows the title, an optional cancellation notice, the payment method and, for
 * a suspended plan, an error block with an update button. The card's onClick is reached only
 * through that error block's button.
 */
@Composable
fun SubscriptionCardPayment(
    modifier: Modifier = Modifier,
    title: String = "",
    payment: PlanPayment = PlanPayment(),
    onClick: () -> Unit = {}
) {
    SubscriptionCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubscriptionCardTitle(text = title)
            Spacer(Modifier.size(16.dp))
            // isInCancelState() decides only whether the notice and its 16dp spacer are shown. The
            // notice text itself is chosen from planPaymentError in PlanPaymentInfoText.
            if (payment.isInCancelState()) {
                PlanPaymentInfoText(planPayment = payment)
                Spacer(Modifier.size(16.dp))
            }
            SubscriptionCardPaymentType(
                title = stringResource(R.string.price_method_text),
                type = payment.type
            )
            // Only CancellationMode.SUSPEND shows the error block. SUSPEND_CANCEL and CANCEL show
            // just the notice above, and any other value shows neither.
            if (payment.planPaymentError == CancellationMode.SUSPEND) {
                Spacer(Modifier.size(16.dp))
                SubscriptionCardPaymentError(
                    error = payment.planPaymentError,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Chooses the notice text from planPaymentError: SUSPEND_CANCEL uses a fixed string, CANCEL
 * formats the string with nextRenewalDate, and every other mode yields an empty string. A Text is
 * still placed in that case, and it takes no visible height only if the string is empty.
 */
@Composable
fun PlanPaymentInfoText(
    modifier: Modifier = Modifier,
    planPayment: PlanPayment
) {
    val text = when (planPayment.planPaymentError) {
        CancellationMode.SUSPEND_CANCEL -> stringResource(R.string.package_status_suspend_cancel)
        CancellationMode.CANCEL -> stringResource(
            R.string.package_status_cancel_v1,
            planPayment.nextRenewalDate
        )

        else -> ""
    }
    Text(
        color = Color.White,
        modifier = Modifier.fillMaxWidth(),
        text = text,
        fontSize = 14.sp,
        fontFamily = regularFontFamily,
        style = bodyStyle
    )
}

/**
 * Error block for a suspended payment: a red alert banner with a general error message, a 24dp gap
 * and the update-payment button wired to onClick. The error parameter is not read when building
 * the content.
 */
@Composable
@Preview
fun SubscriptionCardPaymentError(
    modifier: Modifier = Modifier,
    error: CancellationMode = CancellationMode.NONE,
    onClick: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 56.dp).fillMaxWidth().background(
                color = Color(0xFF3F1414),
                shape = mediumShape
            ).padding(8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.icon_my_subscriptions_detail_alert),
                contentDescription = "",
                tint = Color(0xFFFF8F8F)
            )
            Spacer(Modifier.size(6.dp))
            Text(
                modifier = Modifier,
                text = stringResource(R.string.my_subscriptions_plan_detail_general_error),
                fontSize = 14.sp,
                color = Color(0xFFFF8F8F),
                fontFamily = regularFontFamily,
                style = bodyStyle
            )
        }
        Spacer(Modifier.size(24.dp))
        SubscriptionCardUpdatePaymentInfoButton(
            text = stringResource(R.string.my_subscriptions_plan_detail_update_payment_info),
            onClick = onClick
        )
    }
}

/**
 * Two-line block with a bold subtitle such as the payment method label above the regular-weight
 * value passed as type.
 */
@Composable
fun SubscriptionCardPaymentType(
    modifier: Modifier = Modifier,
    title: String = "",
    type: String = ""
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubscriptionCardSubTitle(text = title)
        Spacer(Modifier.size(6.dp))
        Text(
            color = Color.White,
            modifier = Modifier,
            text = type,
            fontSize = 14.sp,
            fontFamily = regularFontFamily,
            style = bodyStyle
        )
    }
}

/**
 * Limited audiobook card. usedTime is formatted into the info string, remainingTime is shown as
 * the amount on the right of the progress header, and the bar fills by progress / total, e.g. the
 * defaults 1 and 2 fill half. remainingDaysToRenewal goes to SubscriptionCardInfoText, so -1 hides
 * the countdown line.
 */
@Composable
@Preview
fun SubscriptionCardAudioBookLimited(
    modifier: Modifier = Modifier,
    usedTime: String = "5 saat",
    remainingTime: String = "1 saat kaldı",
    progress: Float = 1f,
    total: Float = 2.0f,
    color: Color = limitedColor,
    remainingDaysToRenewal: Int = -1,
    isUnlimited: Boolean = false
) {
    SubscriptionCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubscriptionCardTitle(text = stringResource(R.string.my_subscriptions_audiobook_limited_title))
            Spacer(Modifier.size(12.dp))
            SubscriptionCardInfoText(
                modifier = Modifier.padding(end = 8.dp),
                text = stringResource(R.string.my_subscriptions_audiobook_limited_info, usedTime),
                remainingDaysToRenewal = remainingDaysToRenewal
            )
            Spacer(Modifier.size(24.dp))
            // isUnlimited is forwarded unchanged. When it is true, the infinity icon replaces the
            // text passed as remaining under the bar.
            SubscriptionDetailAudioBookProgress(
                title = stringResource(R.string.my_subscriptions_audiobook_remaining_amount_title),
                amount = remainingTime,
                color = color,
                progress = progress,
                total = total,
                isUnlimited = isUnlimited,
                remaining = usedTime
            )
        }
    }
}

/**
 * Unlimited audiobook card. The bar is always full because progress and total are both 1, and
 * isUnlimited = true shows the infinity icon instead of a remaining-time line, so only amount
 * varies.
 */
@Composable
@Preview
fun SubscriptionCardAudioBookUnlimited(
    modifier: Modifier = Modifier,
    amount: String = "17 saat"
) {
    SubscriptionCard {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubscriptionCardTitle(text = stringResource(R.string.my_subscriptions_audiobook_unlimited_title))
            Spacer(Modifier.size(12.dp))
            SubscriptionCardInfoText(
                modifier = Modifier.padding(end = 8.dp),
                text = stringResource(R.string.my_subscriptions_audiobook_unlimited_info)
            )
            Spacer(Modifier.size(24.dp))
            SubscriptionDetailAudioBookProgress(
                title = stringResource(R.string.my_subscriptions_audiobook_listen_amount_title),
                amount = amount,
                color = listenProgressColor,
                remaining = "",
                isUnlimited = true,
                progress = 1f,
                total = 1f,
            )
        }
    }
}

/**
 * Audiobook progress block: a header row with the title and a colored amount, then the bar, then
 * either an infinity icon or the remaining text, both right-aligned. The same color tints both the
 * amount text and the bar fill, so the two always match.
 */
@Composable
@Preview
fun SubscriptionDetailAudioBookProgress(
    modifier: Modifier = Modifier,
    title: String = "Dinlediğin Süre",
    amount: String = "17 saat",
    color: Color = listenProgressColor,
    progress: Float = 10f,
    total: Float = 100f,
    isUnlimited: Boolean = false,
    remaining: String = "10 saat"
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            SubscriptionCardSubTitle(text = title)
            // The weighted spacer takes all free width in the Row, pushing the amount text to the
            // trailing edge whatever the title's length.
            Spacer(Modifier.weight(1f))
            Text(
                color = color,
                modifier = Modifier.align(Alignment.CenterVertically),
                text = amount,
                fontSize = 12.sp,
                fontFamily = lightFontFamily,
                style = bodyStyle
            )
        }
        Spacer(Modifier.size(10.dp))
        SubscriptionCardAudioBookProgress(
            color = color,
            progress = progress,
            total = total
        )
        // The spacer differs by branch: 8dp above the icon and 10dp above the remaining text.
        if (isUnlimited) {
            Spacer(Modifier.size(8.dp))
            Icon(
                modifier = Modifier.height(14.dp).padding(1.dp).alpha(0.7f).align(Alignment.End),
                painter = painterResource(R.drawable.icon_infinity),
                contentDescription = "",
                tint = Color(0xB3FFFFFF)
            )
        } else {
            Spacer(Modifier.size(10.dp))
            Text(
                color = Color(0xB3FFFFFF),
                modifier = Modifier.align(Alignment.End),
                text = remaining,
                fontSize = 12.sp,
                fontFamily = lightFontFamily,
                style = bodyStyle
            )
        }
    }
}

/**
 * Thin horizontal bar drawn on a Canvas: a faint full-width track with a colored segment over it
 * whose length is the width scaled by progress / total.
 */
@Composable
@Preview
fun SubscriptionCardAudioBookProgress(
    modifier: Modifier = Modifier,
    color: Color = Color.Gray,
    progress: Float = 10f,
    total: Float = 100f
) {
    // The canvas is 4dp tall, and each line runs through the vertical middle with a stroke as
    // thick as the canvas, so it fills the height. Round caps extend past each end by half the
    // stroke. Example: on a 300px wide canvas with progress 10 and total 100, the fill ends at x =
    // 30.
    Canvas(modifier = modifier.height(4.dp).padding(horizontal = 2.dp).fillMaxWidth()) {
        // Background track over the full width
        drawLine(
            color = Color(0x11FFFFFF),
            start = Offset(x = 0f, y = (size.height / 2)),
            end = Offset(x = size.width, y = (size.height / 2)),
            cap = StrokeCap.Round,
            strokeWidth = size.height
        )
        // Filled part proportional to progress / total
        drawLine(
            color = color,
            start = Offset(x = 0f, y = (size.height / 2)),
            end = Offset(
                x = (size.width * (progress / total)),
                y = (size.height / 2)
            ),
            cap = StrokeCap.Round,
            strokeWidth = size.height
        )
    }
}

/**
 * Colored info banner with a logo image, a bold title and a subtitle, painted with a horizontal
 * gradient from color to a translucent copy of it.
 */
@Composable
fun SubscriptionCardInfo(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF0D58AC),
    title: String = "",
    subtitle: String = ""
) {
    // remember is keyed on color, so the tone is recomputed whenever the color changes. With the
    // default 0xFF0D58AC the gradient runs from that color to the same RGB at alpha 0.7.
    val darkerTone = remember(color) { color.copy(alpha = 0.7f) }
    // The background comes before the padding in the chain, so the gradient and the small shape
    // cover the 14dp inset. fillMaxWidth makes the gradient span the full card width.
    Column(
        modifier = modifier.fillMaxWidth().background(
            brush = Brush.horizontalGradient(listOf(color, darkerTone)),
            shape = smallShape
        ).padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            modifier = Modifier.size(34.dp),
            painter = painterResource(R.drawable.fizy_logo_text),
            contentDescription = ""
        )
        Spacer(Modifier.size(10.dp))
        Text(
            text = title,
            fontSize = 16.sp,
            color = Color.White,
            fontFamily = boldFontFamily,
            style = bodyStyle
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text = subtitle,
            fontSize = 14.sp,
            color = Color.White,
            fontFamily = regularFontFamily,
            style = bodyStyle
        )
    }
}

/**
 * Shared card frame: a full-width Box with the page background color, a medium rounded shape and
 * 14dp inner padding, wrapping the content lambda. The modifier parameter is not applied, so
 * callers cannot resize or offset the frame through it.
 */
@Composable
fun SubscriptionCard(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(
        modifier = Modifier.background(
            color = pageBackgroundColor,
            shape = mediumShape
        ).fillMaxWidth().padding(14.dp),
        content = content
    )
}
