/*
 * Shows a bottom sheet that asks for a phone number and submits it through OtpViewModel. Screen
 * state comes from uiState: while it equals OtpScreenStateFirst the button is idle and clickable,
 * and any other state shows it loading and ignores clicks. The number lives in viewModel.msisdn,
 * so edits and clears go back through onMsisdnChanged and clearMsisdn, and the button is enabled
 * from isMsisdnValid. Title, Subtitle and PhoneNumberField are private stateless helpers that only
 * apply styling.
 */
package otp.bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.otp.OtpScreenState
import app.subscription.otp.OtpViewModel
import com.sysabex.gncplay.R
import app.extensions.MaskVisualTransformation
import androidx.compose.material3.OutlinedTextField
import app.theme.AppColors
import app.theme.AppTypography

@Composable
@Preview
fun OtpPhoneNumberSheet(
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel = viewModel()
) {
    val state by viewModel.uiState.collectAsState()
    // Every state other than OtpScreenStateFirst counts as busy, and this one flag drives the
    // button's loading indicator.
    val isFirstState = state == OtpScreenState.OtpScreenStateFirst

    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // field below is the same one that LaunchedEffect asks for focus.
    var focusRequester = remember { FocusRequester() }

    // With the key Unit this runs once when the sheet enters composition, not on later
    // recompositions. Effects run after composition, so the focusRequester modifier is already
    // attached when focus is requested.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 8.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Title(text = stringResource(R.string.otp_sheet_missing_info_title))

        Spacer(modifier = Modifier.size(14.dp))

        Subtitle(text = stringResource(R.string.otp_sheet_missing_info_subtitle_for_invite_friend))

        Spacer(modifier = Modifier.size(14.dp))

        // The field holds no text of its own: each keystroke goes to the view model, and the new
        // msisdn comes back as value on the next recomposition.
        PhoneNumberField(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .focusRequester(focusRequester),
            value = viewModel.msisdn,
            onValueChange = viewModel::onMsisdnChanged,
            onClear = viewModel::clearMsisdn
        )

        Spacer(modifier = Modifier.size(20.dp))

        // onClick checks the state again instead of relying on loading alone, so a tap while a
        // submission is in progress does not call completeSubscription a second time. The enabled
        // flag follows viewModel.isMsisdnValid.value.
        LoadingButtonM3(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            onClick = {
                if (state == OtpScreenState.OtpScreenStateFirst) {
                    viewModel.completeSubscription()
                }
            },
            loading = !isFirstState,
            enabled = viewModel.isMsisdnValid.value,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
                disabledContainerColor = Color(0x0CFFFFFF),
                disabledContentColor = Color(0x80FFFFFF)
            ),
            shape = RoundedCornerShape(10.dp)
        ) {
            Text(text = "Devam et")
        }
    }
}

/**
 * Passing fontFamily, fontSize and color explicitly overrides those fields of AppTypography.body,
 * so only its other attributes carry through.
 */
@Composable
private fun Title(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    Text(
        text = text,
        modifier = modifier,
        style = AppTypography.body,
        fontFamily = AppTypography.titleFontFamily,
        fontSize = 18.sp,
        color = AppColors.title
    )
}

/**
 * Uses the same body style as Title but with the regular font family, a smaller 14sp size and
 * semi-transparent white text.
 */
@Composable
private fun Subtitle(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    Text(
        text = text,
        modifier = modifier,
        style = AppTypography.body,
        fontFamily = AppTypography.fontFamily,
        fontSize = 14.sp,
        color = Color(0xB3FFFFFF)
    )
}

/**
 * MaskVisualTransformation changes only how the text is displayed. The "### ### ## ##" mask has
 * 3+3+2+2 = 10 slots, the same length as the 5XXXXXXXXX placeholder.
 */
@Composable
@Preview
private fun PhoneNumberField(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    onClear: () -> Unit = {},
    onDone: () -> Unit = {}
) {
    // Both border colors are transparent, so the field shows only its faint container fill, and
    // includeFontPadding = false keeps the 14sp text from gaining extra vertical padding inside
    // the 54dp height.
    OutlinedTextField(
        modifier = modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        shape = RoundedCornerShape(10.dp),
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Start,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ),
        placeholder = {
            Text(
                text = "5XXXXXXXXX", color = AppColors.placeholder
            )
        },
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedContainerColor = Color(0x0CFFFFFF),
            unfocusedContainerColor = Color(0x0CFFFFFF),
            cursorColor = AppColors.cursor,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            errorBorderColor = Color(0xFFF20D33)
        ),
        trailingIcon = {
            // The clear button is shown only while there is text to clear
            if (value.isNotEmpty()) {
                // Modifier order sets the touch target: clickable comes before size(32.dp), so the
                // whole 32dp box responds to taps, while padding(10.dp) leaves the icon drawn in
                // the inner 12dp.
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_icon_cross),
                    "",
                    modifier = Modifier
                        .clickable { onClear() }
                        .size(32.dp)
                        .padding(10.dp),
                    tint = Color(0xFF9D9C9E)
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { onDone() }
        ),
        singleLine = true,
        visualTransformation = MaskVisualTransformation("### ### ## ##")
    )
}
