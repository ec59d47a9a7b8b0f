/*
 * Shows either the phone-number sheet or the code sheet, chosen by the view model's inputMode, and
 * slides between them horizontally. It also listens to the view model's one-shot events: a
 * snackbar event becomes a toast, and Search2 triggers onSuccess.
 */
package app.subscription.otp

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.moreoptions.ui.FizyRoundedBottomSheet
import app.toast.AppToast
import kotlinx.coroutines.flow.collectLatest
import otp.bottomsheet.ui.OtpCodeSheet
import otp.bottomsheet.ui.OtpPhoneNumberSheet
import uievent.Search2
import uievent.ShowSnackbar

@Composable
fun UserMissingPropertySheet(
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel,
    onSuccess: () -> Unit = {}
) {
    val step = viewModel.inputMode

    // Keyed on Unit, so collection starts once and lasts while this composable stays composed.
    // Event types other than the two handled here are ignored.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collectLatest { event ->
            when(event) {
                is ShowSnackbar -> AppToast.show(event.messageRes)
                is Search2 -> onSuccess()
                else -> {}
            }
        }
    }

    FizyRoundedBottomSheet(0.dp) {
        AnimatedContent(
            targetState = step,
            transitionSpec = { slideInHorizontally(tween(200)) { it } togetherWith slideOutHorizontally(tween(200)) { -it } },
            label = "UserMissingPropertySheetAnimated"
        ) { step ->
            when(step) {
                OtpStep.PHONE -> {
                    OtpPhoneNumberSheet(Modifier, viewModel = viewModel)
                }
                OtpStep.SMS -> {
                    OtpCodeSheet(Modifier, viewModel = viewModel)
                }
            }
        }
    }
}
