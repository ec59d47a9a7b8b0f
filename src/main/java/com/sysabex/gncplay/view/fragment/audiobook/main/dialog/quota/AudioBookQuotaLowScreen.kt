/*
 * Renders a bottom sheet that reports how much audiobook listening quota is left.
 * AudioBookQuotaLowScreen takes the remaining amount, total and days to renewal, and builds an
 * AudioBookPopupData from either the finished variant or the low variant. It then places a header
 * built from that data's title and info text, and a body built from the same data, into
 * OfferBottomSheet. The body draws a bordered card holding the remaining-amount text, a progress
 * bar, an optional renewal line and a plans button. getDurationInSecondsToMinutes formats a second
 * count as a pluralized minute string, which feeds both the header and body texts.
 */
package com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.moreoptions.ui.OfferBottomSheet
import com.sysabex.gncplay.R
import subscription.detail.ui.SubscriptionCardAudioBookProgress
import subscription.detail.ui.SubscriptionCardSubTitle
import subscription.detail.ui.SubscriptionCardUpdateButton
import app.theme.AppColors
import app.theme.AppTypography
import kotlin.math.ceil

/**
 * Lays out the bordered quota card and the plans button from an already prepared
 * AudioBookPopupData. onClick is wired only to the button, so the card itself is not clickable.
 */
@Composable
@Preview
fun AudioBookQuotaLowBody(
    modifier: Modifier = Modifier,
    data: AudioBookPopupData = AudioBookPopupData.QuotaFinished,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = Color(0x11FFFFFF),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(14.dp)
        ) {
            // The title sits on the left. The weighted spacer pushes the remaining-amount text to
            // the far end of the row, where it is pinned to the row's top instead of being
            // centred.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                SubscriptionCardSubTitle(text = stringResource(data.bodyTitleResId))
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = data.bodyRemainingQuotaText,
                    modifier = Modifier.align(Alignment.Top),
                    color = data.progressColor,
                    fontSize = 12.sp,
                    fontFamily = AppTypography.primaryFont(),
                    style = AppTypography.bodyTextStyle()
                )
            }

            Spacer(modifier = Modifier.size(10.dp))

            // The bar's fill is data.used against data.total, drawn in the same progressColor as
            // the remaining-amount text so both match the chosen variant.
            SubscriptionCardAudioBookProgress(
                color = data.progressColor,
                progress = data.used,
                total = data.total
            )
            // -1 marks "no renewal info". In that case the renewal line is skipped, and a single
            // 14dp gap replaces the 10dp gap plus text, so the card keeps some bottom space either
            // way.
            if (data.daysToRenewal != -1) {
                Spacer(modifier = Modifier.size(10.dp))

                DaysToRenewalInfoText(daysToRenewal = data.daysToRenewal)
            } else {
                Spacer(modifier = Modifier.size(14.dp))
            }

        }

        Spacer(modifier = Modifier.size(24.dp))

        SubscriptionCardUpdateButton(
            modifier = Modifier,
            text = stringResource(R.string.my_subscriptions_plan_detail_see_all_plans),
            onClick = onClick,
        )
    }

}

/**
 * Two stacked full-width texts: a 20sp heading-font title, then a 14sp semi-transparent info line,
 * separated by 14dp.
 */
@Composable
@Preview
fun AudioBookQuotaLowHeader(
    modifier: Modifier = Modifier,
    title: String = "",
    info: String = ""
) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.titleColor(),
            fontSize = 20.sp,
            fontFamily = AppTypography.headingFont(),
            textAlign = TextAlign.Start

        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = info, modifier = Modifier.fillMaxWidth(), color = Color(0xB3FFFFFF),
            fontSize = 14.sp,
            fontFamily = AppTypography.bodyFont(),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * total must be in the same unit as remaining, which is formatted as seconds, because the progress
 * bar uses total minus remaining as the used amount.
 */
@Composable
@Preview
fun AudioBookQuotaLowScreen(
    remaining: Long = 0L,
    total: Long = 0L,
    daysToRenewal: Int = 0,
    onClose: () -> Unit = {}
) {

    // Zero or negative remaining selects the finished variant. Here used and total are not
    // overridden, so they keep the QuotaFinished values. The text is formatted from 0 rather than
    // the raw amount, so a negative balance still shows the zero-minute string.
    val data = if(remaining <= 0){
        val remainingAmount = getDurationInSecondsToMinutes(0)
        AudioBookPopupData.QuotaFinished.copy(
            headerTitleResId = R.string.audio_book_quota_popup_finished_title,
            headerInfoText = stringResource(R.string.audio_book_quota_popup_finished_info_text),
            bodyRemainingQuotaText = stringResource(
                R.string.my_subscriptions_audiobook_remaining_amount_text,
                remainingAmount
            ),
            daysToRenewal = daysToRenewal
        )
    }else {
        // Example: remaining 150 and total 600 give "3" minutes (ceil of 2.5), used 450f and total
        // 600f. The same formatted string appears in both the header info and the body text.
        val remainingAmount = getDurationInSecondsToMinutes(remaining)
        AudioBookPopupData.QuotaLow.copy(
            headerTitleResId = R.string.audio_book_quota_popup_low_title,
            headerInfoText = stringResource(
                R.string.audio_book_quota_popup_finished_low_info_text,
                remainingAmount
            ),
            bodyRemainingQuotaText = stringResource(
                R.string.my_subscriptions_audiobook_remaining_amount_text,
                remainingAmount
            ),
            used =  total.toFloat() - remaining,
            total = total.toFloat(),
            daysToRenewal = daysToRenewal
        )
    }

    // The header and content slots both read the same data. The body's plans button calls onClose,
    // so pressing it ends the sheet through the caller.
    OfferBottomSheet(
        topSpacing = 24.dp,
        header = {
            AudioBookQuotaLowHeader(
                title = stringResource(data.headerTitleResId), info = data.headerInfoText
            )
        }, content = {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.padding(horizontal = 20.dp)
            ) {
                AudioBookQuotaLowBody(data = data, onClick = onClose)
            }
        }
    )
}

/**
 * Rounds up to whole minutes, so any partial minute counts as a full one: 1 to 60 seconds give 1,
 * 61 gives 2, and 0 gives 0. The rounded value is both the plural selector and the number inserted
 * into the string.
 */
@Composable
fun getDurationInSecondsToMinutes(seconds: Long): String {
    val minutes = ceil(seconds / 60.0).toLong().toInt()

    val displayText = buildString {
        // For negative input, -30 gives ceil(-0.5), which is -0.0 and converts to 0, so it is
        // still formatted. -90 gives -1, which is skipped, and the function returns an empty
        // string.
        if (minutes >= 0) {
            append(pluralStringResource(R.plurals.minute, minutes, minutes))
        }
    }

    return displayText
}

/**
 * Builds the localized label followed by a space and the day count, with the number styled in the
 * heading font to stand out from the body-font label.
 */
@Composable
@Preview
fun DaysToRenewalInfoText(
    modifier: Modifier = Modifier,
    daysToRenewal: Int = -1
) {
    Text(
        modifier = modifier, text = buildAnnotatedString {
            append(stringResource(R.string.my_subscriptions_audiobook_remaining_days_to_renewal))
            withStyle(style = SpanStyle(fontFamily = AppTypography.headingFont())) {
                append(" $daysToRenewal")
            }
        },
        fontFamily = AppTypography.bodyFont(),
        letterSpacing = -0.14.sp,
        lineHeight = 1.7.em,
        fontSize = 12.sp,
        color = Color(0xB3FFFFFF),
        style = AppTypography.bodyTextStyle()
    )
}
