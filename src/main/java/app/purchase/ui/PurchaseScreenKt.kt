/*
 * Builds the purchase sheet: selectable subscription offers, a distance sales agreement checkbox,
 * and a continue button that is enabled only while the agreement is checked. PremiumViewModel
 * holds the state and passes it down as parameters. Taps flow back through small callback classes
 * that call the view model. A LaunchedEffect sends the view model's events to the host's
 * callbacks.
 */
package app.purchase.ui

import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCard
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData
import kotlinx.coroutines.flow.collectLatest
import app.otp.LoadingButton
import app.moreoptions.ui.PurchaseBottomSheet
import unnamed.pageBackgroundColor
import app.theme.bodyTextStyle
import app.theme.regularFontFamily
import app.theme.textColor

/**
 * Round white-outlined checkbox that shows a check icon when checked. It never changes its own
 * state: a tap reports the requested value, so the caller must store it and pass it back as
 * checked.
 */
@Composable
@Preview
fun CircularCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean = true,
    onToggle: (Boolean) -> Unit = CheckboxNoOp::onToggle
) {
    Box(
        modifier = modifier
            .size(24.dp)
            .padding(2.dp)
            .border(2.dp, Color.White, CircleShape)
            .clickable {
                // Reports the inverted value, so a tap on an unchecked box sends true.
                onToggle(!checked)
            },
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier,
                tint = Color.White
            )
        }
    }
}

/**
 * The checkbox and the agreement text are separate tap targets: the box reports toggles through
 * onToggle, and the text calls distanceSalesAgreementClick.
 */
@Composable
fun DistanceSalesAgreement(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onToggle: (Boolean) -> Unit = AgreementNoOp::onToggle,
    distanceSalesAgreementClick: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularCheckbox(checked = checked, onToggle = onToggle)
        Spacer(modifier = Modifier.size(12.dp))
        val agreementHtml = stringResource(R.string.new_distance_sales_agreement)
        // The HTML is parsed only on the first composition, and later recompositions reuse that
        // result.
        val agreementText = remember { buildAgreementText(agreementHtml) }
        // weight(1f) gives the text the row's remaining width, so long text wraps beside the
        // checkbox.
        Text(
            text = agreementText,
            color = textColor(),
            fontSize = 14.sp,
            fontFamily = regularFontFamily,
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = distanceSalesAgreementClick),
            style = bodyTextStyle
        )
    }
}

/**
 * One offer row, made of a radio button and the subscription card. Tapping the row or the card
 * reports data.offerId. When the row is disabled, only the row's own click is turned off, and the
 * card still gets onClick.
 */
@Composable
fun PurchaseAbleItem(
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    selected: Boolean = false,
    data: SubscriptionCardData = SubscriptionCardData.sample(),
    onClick: ((String) -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = !disabled) {
                onClick?.invoke(data.offerId)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A disabled row drops both the radio button and its spacer.
        if (!disabled) {
            // onClick is null, so the radio button only shows the selection and the row handles
            // taps.
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = Color.White,
                    unselectedColor = Color.White
                )
            )
            Spacer(modifier = Modifier.size(12.dp))
        }
        SubscriptionCard(
            data = data,
            onClick = {
                onClick?.invoke(data.offerId)
            }
        )
    }
}

@Composable
fun PurchaseScreen(
    viewModel: PremiumViewModel,
    purchaseEventStarted: (String) -> Unit,
    purchaseEventError: (String, String) -> Unit,
    purchaseEventNoUser: () -> Unit,
    hasSamePackageError: () -> Unit,
    distanceSalesAgreementClick: () -> Unit
) {
    // Keyed on Unit, so collection starts once when the screen enters composition and stops when
    // it leaves. collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collectLatest(
            PurchaseEventCollector(
                purchaseEventStarted,
                viewModel,
                purchaseEventError,
                purchaseEventNoUser,
                hasSamePackageError
            )::invoke
        )
    }

    PurchaseBottomSheet(stringResource(R.string.fizy_premium_title)) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A single card is shown disabled, without a radio button; with two or more cards,
            // every row is selectable. A spacer follows every item, including the last.
            viewModel.subscriptionCards.forEach { data ->
                PurchaseAbleItem(
                    disabled = viewModel.subscriptionCards.size == 1,
                    selected = viewModel.selectedOfferId.value == data.offerId,
                    data = data,
                    onClick = SubscriptionSelectCallback(viewModel, data)
                )
                Spacer(modifier = Modifier.size(20.dp))
            }
            HorizontalDivider(
                modifier = Modifier,
                thickness = 1.dp,
                color = pageBackgroundColor
            )
            Spacer(modifier = Modifier.size(20.dp))
            // The checked state is read from the view model and written back through
            // AgreementToggleHandler.
            DistanceSalesAgreement(
                checked = viewModel.agreementChecked.value,
                onToggle = AgreementToggleHandler(viewModel),
                distanceSalesAgreementClick = remember(distanceSalesAgreementClick) {
                    // The forwarder is reused across recompositions until the host passes a
                    // different lambda.
                    ClickForwarder(distanceSalesAgreementClick)
                }
            )
            Spacer(modifier = Modifier.size(20.dp))
            // loading is always false here. enabled follows agreementChecked, so purchase() can
            // run only after the agreement is ticked.
            LoadingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                loading = false,
                onClick = PurchaseRetryHandler(viewModel),
                enabled = viewModel.agreementChecked.value,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    disabledBackgroundColor = Color.Gray
                ),
                shape = RoundedCornerShape(10.dp)
            ) {
                Text(text = stringResource(R.string.continue_text))
            }
            Spacer(modifier = Modifier.size(14.dp))
        }
    }
}

/**
 * Returns the plain text of the HTML and reapplies only its underline spans; all other span styles
 * are dropped.
 */
fun buildAgreementText(originalString: String): AnnotatedString {
    // Compact mode separates block elements with single line breaks.
    val spanned: Spanned = HtmlCompat.fromHtml(
        originalString,
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )

    // Takes every span of any type; the loop below keeps only underlines.
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)

    return buildAnnotatedString {
        // The appended text is identical to spanned, so span offsets carry over unchanged: an
        // underline over 10..25 in spanned styles 10..25 here.
        append(spanned.toString())

        for (span in spans) {
            if (span is UnderlineSpan) {
                addStyle(
                    style = SpanStyle(textDecoration = TextDecoration.Underline),
                    start = spanned.getSpanStart(span),
                    end = spanned.getSpanEnd(span)
                )
            }
        }
    }
}
