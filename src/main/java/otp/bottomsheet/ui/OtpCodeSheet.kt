/*
 * Renders the OTP confirmation sheet from an OtpViewModel. The sheet collects the view model's
 * confirm state, countdown and timer state as flows. Typed or SMS-delivered codes are written back
 * into viewModel.otp, and user actions call confirmOtp, sendOtp or reset. SheetCountDownText picks
 * a spinner, a countdown or a resend row from the timer state, SheetOtpChar draws one of the six
 * code boxes, and SheetToolbar holds the back arrow and title. The text field's decoration box
 * never calls its inner text field, so only the six boxes show what was typed.
 */
package otp.bottomsheet.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.otp.OtpScreenState
import app.otp.SmsRetrieverUserConsentBroadcast
import app.otp.getOrEmpty
import app.otp.formatTime
import app.subscription.otp.OtpViewModel
import com.sysabex.gncplay.R
import otp.viewmodel.OtpState
import app.theme.AppColors
import app.theme.AppTypography

/**
 * OTP confirmation sheet content.
 *
 * Contains:
 * - Toolbar with back button and "Confirmation" title
 * - Phone number info text with highlighted number
 * - 6-character OTP input with visual separation
 * - Countdown timer / Resend button
 * - Approve button (disabled until 6 characters entered)
 *
 * @param modifier Optional modifier
 * @param viewModel The OTP ViewModel managing state
 */
@Composable
fun OtpCodeSheet(
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel,
) {
    // Collect state
    val confirmState = viewModel.confirmState.collectAsState().value
    // Both values are passed unchanged to SheetCountDownText, so each new emission of the
    // countdown recomposes the sheet and updates the timer text.
    val countdownMillis = viewModel.countdownMillis.collectAsState().value
    val otpTimerState = viewModel.otpTimerState.collectAsState().value

    // Remembered so the same requester survives recomposition; it is attached to the text field by
    // the focusRequester modifier further down.
    val focusRequester = remember { FocusRequester() }

    // Auto-request focus on the OTP input when sheet appears
    LaunchedEffect(Unit) {
        // The Unit key runs this effect once per entry into composition, after the first
        // composition has attached the requester to the text field.
        focusRequester.requestFocus()
    }

    // Start SMS Retriever to auto-fill OTP when SMS arrives
    SmsRetrieverUserConsentBroadcast { code ->
        viewModel.otp = code
        // Sets the code and confirms at once, without waiting for the Approve button; this path
        // does not go through the six-character check in onValueChange.
        viewModel.confirmOtp()
    }

    // Derives the Approve button's enabled flag from viewModel.otp, and remember keeps one derived
    // state across recompositions. For example, "12345" gives false and "123456" gives true.
    val isCodeComplete by remember {
        derivedStateOf { viewModel.otp.length >= 6 }
    }

    // Build formatted phone number info text
    val highlightedPhone = viewModel.msisdn
    // The msisdn is formatted into the localized sentence. The same string is then searched for so
    // that only the number gets the white emphasis style.
    val infoText = stringResource(R.string.otp_sheet_confirmation_phone_number_info_text, highlightedPhone)
    val annotatedInfoText = buildAnnotatedString {
        append(infoText)
        // The first occurrence of the number in the formatted sentence fixes the styled span. For
        // example, a 12-character number starting at index 20 is styled from 20 up to 32.
        val startIndex = infoText.indexOf(highlightedPhone)
        addStyle(
            style = SpanStyle(
                color = Color.White,
                fontFamily = AppTypography.emphasisFontFamily(),
            ),
            start = startIndex,
            end = startIndex + highlightedPhone.length,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Toolbar with back button and title
        SheetToolbar(
            title = stringResource(R.string.otp_confirmation),
            onBack = viewModel::reset,
        )

        // Phone number info text
        Text(
            text = annotatedInfoText,
            color = Color(0xFF9D9C9E),
            fontSize = 14.sp,
            fontFamily = AppTypography.bodyFontFamily(),
            style = AppTypography.defaultTextStyle(),
        )

        // Fixed 14 dp gap between the info text and the code boxes.
        Spacer(modifier = Modifier.size(14.dp))

        // OTP Input
        BasicTextField(
            value = viewModel.otp,
            onValueChange = { s ->
                if (s.length <= 6) {
                    // An edit that would make the code longer than six characters is dropped
                    // whole. Pasting "1234567" over "12" therefore leaves "12" in place instead of
                    // truncating the paste.
                    viewModel.otp = s
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { viewModel.confirmOtp() },
            ),
            decorationBox = { _ ->
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Draws six boxes from the current code. Box i shows character i or empty via
                    // getOrEmpty, and the box whose index equals the code length is marked active.
                    // With "123", boxes 0–2 show digits and box 3 is active; with six characters,
                    // no box is active.
                    for (index in 0 until 6) {
                        SheetOtpChar(
                            digit = viewModel.otp.getOrEmpty(index),
                            isActive = viewModel.otp.length == index,
                        )
                    }
                }
            },
        )

        // The timer row below receives an empty onFinished, and its resend click asks the view
        // model to send a new code.
        Spacer(modifier = Modifier.size(18.dp))

        // Countdown timer or Resend button
        SheetCountDownText(
            millis = countdownMillis,
            state = otpTimerState,
            onFinished = {},
            onResendClick = { viewModel.sendOtp() },
        )

        // The Approve button that follows shows loading whenever confirmState is anything other
        // than OtpScreenStateFirst, and it is enabled only while isCodeComplete holds.
        Spacer(modifier = Modifier.size(18.dp))

        // Approve button
        LoadingButtonM3(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            onClick = { viewModel.confirmOtp() },
            loading = confirmState != OtpScreenState.OtpScreenStateFirst,
            enabled = isCodeComplete,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
                disabledContainerColor = Color(0x0CFFFFFF),
                disabledContentColor = Color(0x80FFFFFF),
            ),
            border = null,
            shape = RoundedCornerShape(10.dp),
            content = {
                BasicText("Onayla")
            },
        )
    }
}

/**
 * OTP countdown text or resend button.
 *
 * @param modifier Optional modifier
 * @param millis Remaining milliseconds of the OTP timer
 * @param state Current OTP timer state
 * @param onResendClick Called when the resend row is clicked
 */
@Composable
@Preview
fun SheetCountDownText(
    modifier: Modifier = Modifier,
    millis: Long = 0L,
    state: OtpState = OtpState.SendingState,
    onFinished: () -> Unit = {},
    onResendClick: () -> Unit = {},
) {
    // Only SendingState, WaitingState and ExpiredState draw anything; every other OtpState falls
    // through to the empty else branch and leaves this slot blank.
    when (state) {
        OtpState.SendingState -> {
            // A 24 dp spinner in the primary color is shown while a code is being sent.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(24.dp),
                color = AppColors.primary(),
                strokeWidth = 2.dp,
            )
        }

        // While waiting, a clock icon and the remaining time are shown side by side.
        OtpState.WaitingState -> {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(R.drawable.icon_otp_sheet_sms_recieve_clock),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White,
                )
                Spacer(modifier = Modifier.size(4.dp))
                // The remaining milliseconds are turned into display text by formatTime; the value
                // changes as the sheet's countdown flow emits.
                Text(
                    text = formatTime(millis),
                    fontSize = 14.sp,
                    color = Color.White,
                    fontFamily = AppTypography.labelFontFamily(),
                )
            }
        }

        // After the timer expires, the whole row becomes a click target that calls onResendClick.
        // In the sheet, that click leads to viewModel.sendOtp.
        OtpState.ExpiredState -> {
            Row(
                modifier = Modifier.clickable(
                    enabled = state == OtpState.ExpiredState,
                    onClick = onResendClick,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, so its content description is empty.
                Icon(
                    painterResource(R.drawable.icon_otp_sheet_resend),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White,
                )
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = stringResource(R.string.otp_resend),
                    fontSize = 14.sp,
                    color = Color.White,
                    fontFamily = AppTypography.labelFontFamily(),
                )
            }
        }

        else -> {}
    }
}

/**
 * Single OTP character box with border.
 *
 * @param modifier Optional modifier
 * @param digit The digit to display (empty when not yet entered)
 * @param isActive Whether this box corresponds to the current cursor position
 */
@Composable
@Preview
fun SheetOtpChar(
    modifier: Modifier = Modifier,
    digit: String = "5",
    isActive: Boolean = false,
) {
    // The stroke color is white for a filled box or the active box; an empty inactive box gets a
    // transparent border.
    val strokeColor = if (digit.isNotEmpty() || isActive) Color.White else Color.Transparent
    // The border width also follows the active flag. An empty inactive box gets a 1 dp transparent
    // border, the active box a 2 dp white one, and a filled inactive box a 1 dp white one.
    Box(
        modifier = Modifier
            .width(50.dp)
            .height(50.dp)
            .background(
                color = Color(0xFF1E1E1E),
                shape = RoundedCornerShape(10.dp),
            )
            .border(
                width = if (isActive) 2.dp else 1.dp,
                color = strokeColor,
                shape = RoundedCornerShape(10.dp),
            )
            .padding(2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The character is centered in the 50 dp box and is empty for positions not yet typed.
        Text(
            text = digit,
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = AppTypography.digitFontFamily(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Toolbar for the sheet with back button and title.
 */
@Composable
@Preview
fun SheetToolbar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBack: () -> Unit = {},
) {
    // The caller's modifier is applied first, so its settings come before the full width and the
    // 48 dp height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button is narrowed to 32 dp so the title sits close to the arrow. The sheet wires
        // onBack to viewModel.reset.
        IconButton(
            onClick = onBack,
            modifier = Modifier.width(32.dp),
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White,
                )
            },
        )

        // Small 4 dp gap between the arrow and the title.
        Spacer(modifier = Modifier.size(4.dp))

        // The title fills the rest of the row, and a long title is limited to a single line.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = AppTypography.emphasisFontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = AppTypography.defaultTextStyle(),
        )
    }
}
