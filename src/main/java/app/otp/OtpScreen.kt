/*
 * Builds the OTP flow in Compose, where a phone number is entered and a code is then requested.
 * OtpContent owns a private NavController and a NavHost with two routes. The first route is the
 * phone-number screen and the second is the code screen. PhoneNumberScreen collects a 10-character
 * number and asks OtpResendViewModel to send a code. When the view model emits Success, the screen
 * navigates to the SMS route with the number and the view model's otpType. Both button helpers
 * swap their label for a progress spinner while loading. An Idle event from EventViewModel pops
 * the flow's back stack.
 */
package app.otp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.sysabex.gncplay.R
import app.account.UserListChecker
import navigation.NavigationActions
import navigation.SmsReceiverRoute
import app.toast.AppToast
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import ui.components.TrackScreenView
import otp.viewmodel.OtpResendViewModel
import app.extensions.MaskVisualTransformation
import uievent.EventViewModel
import uievent.ShowSnackbar
import uievent.Success
import uievent.UiEvent
import app.theme.AppColors
import app.theme.AppTypography
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Loading only replaces the content with a spinner and does not change enabled, so the button can
 * still be tapped while loading. Callers that must block repeat taps check their own state in
 * onClick. Because enabled defaults to false, a caller that omits it gets a disabled button.
 */
@Composable
fun LoadingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    loading: Boolean = false,
    enabled: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = ButtonDefaults.outlinedBorder,
    shape: Shape = MaterialTheme.shapes.small,
    content: @Composable RowScope.() -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        shape = shape,
        // The border is only drawn while the button is disabled.
        border = if (!enabled) border else null
    ) {
        if (!loading) {
            content()
        } else {
            // The indicator takes 16 + 24 + 16 = 56dp of width, so the button keeps roughly the
            // size of a short label while loading.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(24.dp),
                color = Color.Black,
                strokeWidth = 2.dp
            )
        }
    }
}
/**
 * Keeps its own NavController, so the phone-number and code routes live on a back stack local to
 * this composable. onNavigateUp is handed to NavigationActions together with that controller.
 */
@Composable
fun OtpContent(
    viewModel: EventViewModel = viewModel(),
    onNavigateUp: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val navController = rememberNavController()
    // Keyed on navController, so actions is rebuilt only if the controller instance changes, and
    // rememberNavController keeps that instance across recompositions.
    val actions = remember(navController) { NavigationActions(navController, onNavigateUp) }
    // Starts one collector when OtpContent enters composition and cancels it when OtpContent
    // leaves. collectLatest cancels the handling of an older event once a newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collectLatest {
            when (it) {
                // Idle is the only event acted on. onBack runs in the rememberCoroutineScope scope
                // rather than in the collector, so a later event cancelling collectLatest's block
                // does not cancel the back navigation already launched.
                UiEvent.Idle -> coroutineScope.launch {
                    actions.onBack()
                }
                else -> {}
            }
        }
    }
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = OtpColor.getColor()
    ) {
        // The start destination is the route pattern itself, so no otpType is supplied on first
        // entry and the argument takes its defaultValue of "updateMsisdn".
        NavHost(
            navController = navController,
            startDestination = "otp.phoneNumber/{otpType}"
        ) {
            composable(
                route = "otp.phoneNumber/{otpType}",
                arguments = listOf(navArgument("otpType") {
                    type = NavType.StringType
                    defaultValue = "updateMsisdn"
                })
            ) { backStackEntry ->
                val otpType = backStackEntry.arguments?.getString("otpType")

                // A missing argument becomes "", and PhoneNumberScreen then passes that value into
                // the view model factory as otpType.
                PhoneNumberScreen(otpType = otpType.orEmpty(), actions = actions)
            }

            // This route declares no navArguments, so phone and otpType are read back as plain
            // strings, and a missing segment ends up as "" through orEmpty.
            composable(
                route = "otp.smsReceiver/{phone}/{otpType}"
            ) { backStackEntry ->
                val number = backStackEntry.arguments?.getString("phone").orEmpty()
                val otpType = backStackEntry.arguments?.getString("otpType").orEmpty()

                OtpCodeScreen(
                    phoneNumber = number,
                    action = otpType,
                    navigationActions = actions
                )
            }
        }
    }
}
/**
 * Fixes the styling of OutlinedLoadingButton. An enabled button gets the primary background. A
 * disabled one gets a 0xFF484848 background and a 1dp 0xFF757575 border, and that border is the
 * only one it ever draws.
 */
@Composable
fun OtpNextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    loading: Boolean = false,
    enabled: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    OutlinedLoadingButton(
        modifier = modifier,
        onClick = onClick,
        loading = loading,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.primary(),
            disabledBackgroundColor = Color(0xFF484848)
        ),
        border = BorderStroke(1.dp, Color(0xFF757575)),
        content = content
    )
}
/**
 * Gives the same loading swap as LoadingButton but on OutlinedButton. The content lambda is passed
 * by name, so enabled, border and colors can follow it.
 */
@Composable
 fun OutlinedLoadingButton(
     modifier: Modifier = Modifier,
     onClick: () -> Unit = {},
     loading: Boolean = false,
     enabled: Boolean = false,
     colors: ButtonColors = ButtonDefaults.buttonColors(),
     border: BorderStroke? = ButtonDefaults.outlinedBorder,
     content: @Composable RowScope.() -> Unit
 ) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        content = {
            if (!loading) {
                content()
            } else {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(24.dp),
                    color = Color.Black,
                    strokeWidth = 2.dp
                )
            }
        },
        enabled = enabled,
        // The border is only drawn while the button is disabled.
        border = if (!enabled) border else null,
        colors = colors
    )
}
@Composable
fun PhoneNumberScreen(
    modifier: Modifier = Modifier,
    otpType: String = "",
    actions: NavigationActions = NavigationActions(rememberNavController()),
    viewModel: OtpResendViewModel = viewModel(
        factory = OtpResendViewModel.provideFactory(
            userProvider = UserListChecker.getInstance(),
            otpType = otpType
        )
    )
) {
    stringResource(R.string.complete_subscription_msisdncheck)
    // rememberSaveable keeps the typed text across configuration changes. The value holds the
    // unformatted characters, and the spaces seen on screen come only from the mask.
    val number = rememberSaveable { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val uiState by viewModel.uiState.collectAsState()
    // Enables the button only at exactly 10 characters. For example, "5321234567" enables it,
    // while "532123456", with 9 characters, leaves it disabled.
    val buttonEnabled by derivedStateOf { number.value.length == 10 }

    // Success moves to the code screen and ShowSnackbar shows a generic error toast. Every other
    // event is ignored, and the collector lives as long as this screen stays in composition.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collectLatest {
            when (it) {
                // number.value is read when Success arrives, so the route carries whatever the
                // field holds at that moment, not necessarily the text that was submitted.
                Success -> actions.onNavigate(
                    SmsReceiverRoute(
                        number.value,
                        viewModel.otpType
                    )
                )

                is ShowSnackbar -> {
                    AppToast.show(R.string.default_error_message)
                }

                else -> {}
            }
        }
    }
    TrackScreenView(R.string.firebase_screen_name_otp_phone_enterence)
    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The toolbar back icon calls the same actions.onBack used for the Idle event in
        // OtpContent.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                title = stringResource(R.string.complete_subscription)
            ),
            showBackIcon = true,
            onBackClick = actions.onBack,
        )
        Spacer(modifier = Modifier.size(30.dp))
        // Lays out, left to right, the phone icon, a 1dp divider, the fixed "+90" prefix and then
        // the input box, all inside a 50dp dark strip.
        Row(
            modifier = Modifier
                .padding(PaddingValues(horizontal = 16.dp))
                .fillMaxWidth()
                .height(50.dp)
                .background(Color(0xFF484848), RoundedCornerShape(2.dp))
                .shadow(1.dp)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_otp_phone),
                contentDescription = "",
                modifier = Modifier
                    .size(46.dp)
                    .padding(horizontal = 6.dp, vertical = 10.dp)
                    .align(Alignment.CenterVertically),
                tint = Color.Unspecified
            )
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = 2.dp)
                    .width(1.dp),
                color = Color(0xFF545454)
            )
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // "+90" is display text only and is never part of number.value. resendOtp and the
                // SMS route therefore receive just the 10 typed characters.
                Text(
                    text = "+90",
                    modifier = Modifier,
                    color = AppColors.primary(),
                    fontSize = 16.sp,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 8.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // An edit that would exceed 10 characters is dropped whole rather than truncated,
                // so pasting 11 characters leaves the field unchanged. The mask "### ### ## ##"
                // groups 10 characters as 3-3-2-2, so "5321234567" shows as "532 123 45 67".
                BasicTextField(
                    value = number.value,
                    onValueChange = {
                        if (it.length <= 10) {
                            number.value = it
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = AppTypography.fontFamily,
                        textAlign = TextAlign.Left
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    visualTransformation = MaskVisualTransformation("### ### ## ##"),
                    cursorBrush = SolidColor(AppColors.primary())
                )
            }
        }
        Spacer(modifier = Modifier.size(15.dp))
        Text(
            text = stringResource(R.string.complete_subscription_info),
            modifier = Modifier.padding(PaddingValues(horizontal = 16.dp)),
            color = Color(0xFF9D9C9E),
            fontSize = 12.sp,
            fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.size(75.dp))

        // onClick calls resendOtp only while uiState is OtpScreenStateFirst. In any other state
        // the spinner is shown and taps do nothing, which stops duplicate requests while one is in
        // flight.
        OtpNextButton(
            modifier = Modifier
                .align(Alignment.End)
                .width(120.dp)
                .padding(PaddingValues(end = 16.dp)), onClick = {
                if (uiState == OtpScreenState.OtpScreenStateFirst) {
                    viewModel.resendOtp(number.value)
                }
            },
            loading = uiState != OtpScreenState.OtpScreenStateFirst,
            enabled = buttonEnabled
        ) {
            // The label is black on the enabled primary background and white on the disabled grey
            // one, matching OtpNextButton's colors.
            Text(
                text = stringResource(R.string.otp_confirmation_button),
                fontSize = 16.sp,
                color = if (!buttonEnabled) Color.White else Color.Black,
                fontFamily = AppTypography.fontFamily,
                letterSpacing = 0.sp
            )
        }
    }
    // Runs after the first composition, when focusRequester has already been attached to the text
    // field through its modifier, so the request has a target. If it ran before the field attached
    // its requester, requestFocus would have nothing to focus.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
