/*
 * Shows a six-character one-time code entry screen and connects it to OtpViewModel. One
 * BasicTextField holds the typed code in codeState, and its decoration draws six OtpChar boxes
 * from that string instead of the raw text. A code can be typed and sent with the next button, or
 * it can arrive through SmsRetrieverUserConsentBroadcast, and both paths call validateOtp with the
 * phone number. The view model's state and remainingTime drive CountDownText, which shows a
 * spinner, an mm:ss countdown or a resend button. On first composition the screen focuses the
 * field, starts the countdown and collects eventFlow to navigate or show a toast.
 */
package app.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.sysabex.gncplay.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.sysabex.gncplay.ServiceLocator
import navigation.NavigationActions
import navigation.ProfileEditRoute
import app.toast.AppToast
import app.theme.AppColors
import app.theme.AppTypography
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import ui.components.TrackScreenView
import uievent.Search2
import uievent.ShowSnackbar
import otp.viewmodel.OtpViewModel
import otp.viewmodel.OtpState

/**
 * Chooses its content only from state: a spinner while sending, the remaining time as mm:ss while
 * waiting, and a resend button once expired. Any other OtpState draws nothing, so the caller's
 * fixed-height Box stays empty.
 */
@Preview
@Composable
fun CountDownText(
    modifier: Modifier = Modifier,
    remainingTime: Long = 0L,
    state: OtpState = OtpState.SendingState,
    onAction: () -> Unit = {},
    onResend: () -> Unit = {}
) {
    when (state) {
        OtpState.SendingState -> {
            CircularProgressIndicator(
                modifier = Modifier.padding(horizontal = 16.dp).size(24.dp),
                color = AppColors.text(),
                strokeWidth = 2.dp
            )
        }
        OtpState.WaitingState -> {
            Text(
                text = formatTime(remainingTime),
                color = AppColors.text(),
                fontSize = 14.sp,
                fontFamily = AppTypography.body()
            )
        }
        OtpState.ExpiredState -> {
            TextButton(
                onClick = onResend,
                enabled = state == OtpState.ExpiredState
            ) {
                Text(text = stringResource(R.string.otp_resend))
            }
        }
        else -> {}
    }
}

/**
 * Draws one box of the code row, and OtpCodeScreen calls it once per position with that position's
 * character, or "" if the position is still unfilled.
 */
@Preview
@Composable
fun OtpChar(
    modifier: Modifier = Modifier,
    char: String = "5",
    isActive: Boolean = false
) {
    // A filled box gets a white border and an empty box gets the theme text color, so the boxes
    // show how far the code has been typed.
    val borderColor = if (char.isNotEmpty()) {
        Color.White
    } else {
        AppColors.text()
    }

    // The thicker border marks the box that the next typed character will fill.
    val borderSize = if (isActive) 2.dp else 1.dp

    Box(
        modifier = Modifier
            .width(44.dp)
            .height(50.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color(0xFF1E1E1E))
            .border(borderSize, borderColor, RoundedCornerShape(2.dp))
            .padding(2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = char,
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = AppTypography.regular(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The default view model is built with the same action string that later picks the navigation
 * after a successful event, so the two must agree.
 */
@Preview
@Composable
fun OtpCodeScreen(
    modifier: Modifier = Modifier,
    phoneNumber: String = "5330000000",
    action: String = "",
    viewModel: OtpViewModel = viewModel(
        factory = OtpViewModel.provideFactory(ServiceLocator.provideUserProvider(), action)
    ),
    navigationActions: NavigationActions = NavigationActions(rememberNavController())
) {
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }

    // Only this string holds the entered code. The boxes, the completeness flag, the next button
    // and SMS autofill all read or write it.
    var codeState by remember {
        mutableStateOf("")
    }

    val state by viewModel.state.collectAsState()
    val remainingTime by viewModel.remainingTime.collectAsState()
    val buttonState by viewModel.uiState.collectAsState()

    // derivedStateOf notifies readers only when the boolean flips. Typing the fifth character
    // changes nothing here, and the sixth turns it true.
    val isComplete = remember {
        derivedStateOf {
            codeState.length >= 6
        }
    }

    TrackScreenView(R.string.firebase_screen_name_otp_validate)

    // A received code replaces anything typed and is validated at once. It skips the six-character
    // checks that apply to typed input and to the next button.
    SmsRetrieverUserConsentBroadcast(
        onSmsReceived = { code ->
            codeState = code
            viewModel.validateOtp(phoneNumber, codeState)
        }
    )

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        FizyToolbar2.render(
            ToolbarOptionsCompose(stringResource(R.string.otp_confirmation)),
            showBackIcon = true,
            onBackClick = navigationActions.onBack
        )

        Spacer(Modifier.size(30.dp))

        BasicTextField(
            value = codeState,
            onValueChange = {
                if (it.length <= 6) {
                    codeState = it
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            // The entered code is shown as separate character boxes instead of the raw field
            decorationBox = {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    // A box is active when its index equals the current length. With "123"
                    // entered, box 3 is highlighted, and with all six filled no box is.
                    repeat(6) { index ->
                        OtpChar(
                            char = codeState.getOrEmpty(index),
                            isActive = codeState.length == index
                        )
                    }
                }
            }
        )

        Spacer(Modifier.size(15.dp))

        Text(
            text = stringResource(R.string.otp_confirmation_info, phoneNumber),
            modifier = Modifier.padding(PaddingValues(horizontal = 16.dp)),
            color = Color(0xFF9D9C9E),
            fontSize = 12.sp,
            fontFamily = AppTypography.body(),
            textAlign = TextAlign.Start
        )

        Spacer(Modifier.size(75.dp))

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingValues(horizontal = 16.dp))
        ) {
            Box(
                modifier = Modifier.height(44.dp),
                contentAlignment = Alignment.Center
            ) {
                // Resending also clears the entered code, so the boxes empty while the new code is
                // requested.
                CountDownText(
                    remainingTime = remainingTime,
                    state = state,
                    onAction = {},
                    onResend = {
                        viewModel.requestOtp(phoneNumber)
                        codeState = ""
                    }
                )
            }

            // The third argument is true whenever uiState is anything other than
            // OtpScreenStateFirst, and the fourth follows the six-character completeness flag.
            OtpNextButton(
                Modifier.width(120.dp),
                {
                    // This guard makes sure a shorter code never reaches validateOtp, whatever the
                    // button's enabled state.
                    if (codeState.length == 6) {
                        viewModel.validateOtp(phoneNumber, codeState)
                    }
                },
                buttonState != OtpScreenState.OtpScreenStateFirst,
                isComplete.value
            ) {
                Text(
                    text = stringResource(R.string.complete_subscription_button),
                    color = if (!isComplete.value) Color.White else Color.Black,
                    fontSize = 16.sp,
                    fontFamily = AppTypography.body(),
                    letterSpacing = 0.sp
                )
            }
        }
    }

    // A LaunchedEffect keyed on Unit runs once when the screen enters composition and does not
    // restart on recomposition. The focus request and the countdown start therefore happen once
    // per visit.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    LaunchedEffect(Unit) { viewModel.startCountdown() }

    LaunchedEffect(Unit) {
        // collectLatest cancels handling of an earlier event when a newer one arrives. Navigation
        // is launched into the composition's scope, so it runs outside this block's cancellation.
        viewModel.eventFlow.collectLatest { event ->
            if (event == Search2) {
                scope.launch {
                    // On Search2, "updateMsisdn" broadcasts the number-added action and ends the
                    // flow. "changeMsisdn" sends both broadcasts and opens ProfileEditRoute. Any
                    // other action string does nothing.
                    when (action) {
                        "updateMsisdn" -> {
                            navigationActions.onBroadcast("ACTION_SERVICE_MSISDN_ADDED")
                            navigationActions.onEnd()
                        }
                        "changeMsisdn" -> {
                            navigationActions.onBroadcast("ACTION_SERVICE_MSISDN_ADDED")
                            navigationActions.onBroadcast("ACTION_SERVICE_PURCHASE_SUCCESSFUL")
                            navigationActions.onNavigate(ProfileEditRoute)
                        }
                    }
                }
            } else if (event is ShowSnackbar) {
                // A ShowSnackbar event appears as a toast built from its string resource.
                AppToast.show(event.messageRes)
            }
        }
    }
}

/**
 * Returns the character at i as a one-character string, or "" when i is at or past the end. For
 * example, "123".getOrEmpty(3) gives "".
 */
fun String.getOrEmpty(i: Int): String = if (i < length) this[i].toString() else ""

/**
 * Uses whole minutes, not capped at 59, and drops the sub-second part. For example, 95,000 ms
 * gives "01:35", 59,999 ms gives "00:59", and 3,725,000 ms gives "62:05".
 */
fun formatTime(millis: Long): String {
    return millis.toDuration(DurationUnit.MILLISECONDS).toComponents { minutes, seconds, _ ->
        String.format("%02d:%02d", minutes, seconds)
    }
}
