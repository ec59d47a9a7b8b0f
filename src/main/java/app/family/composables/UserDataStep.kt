/*
 * Renders a form step that collects a name, a birth date and an email, and lets the user continue
 * once the view model allows it. UserDataStep reads the current inputs and error flags from
 * FamilyPropertiesViewModel and passes them into three stateless field composables. The fields
 * send each edit back through lambdas that call onNameChanged or onEmailChanged. The birth date is
 * never typed: a platform DatePickerDialog reports the chosen date through onDateSet into
 * setBirthDate, and the view model exposes the result as birthDateText. The continue button calls
 * goNext and is enabled only while canSubmit is true.
 */
package app.family.composables

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesViewModel
import app.theme.appFontFamily
import theme.appPrimaryColor
import theme.appTextStyle

@Composable
@Preview()
fun EmailField(email: String = "", onValueChange: (String) -> Unit = {}, error: Boolean = false) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Text(
            stringResource(R.string.profile_email),
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Start,
            style = appTextStyle
        )
        Spacer(Modifier.size(8.dp))
        // KeyboardType.Email only changes the soft keyboard layout; the text itself is checked by
        // whoever computes error.
        OutlinedTextField(
            value = email, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Left
            ),
            placeholder = { Text(stringResource(R.string.profile_email)) },
            trailingIcon = {
                if (error) Icon(
                    painterResource(R.drawable.icon_my_subscriptions_detail_alert),
                    "", modifier = Modifier.size(30.dp),
                    tint = Color(0xFFF20D33)
                )
                else Icon(
                    painterResource(R.drawable.icon_subscriptions_check),
                    "",
                    modifier = Modifier.size(30.dp),
                    tint = Color(0xFF80BE40)
                )
            },
            supportingText = {
                if (error) Column(
                    modifier = Modifier
                ) {
                    // When error is false, the supportingText slot is still supplied but emits
                    // nothing.
                    Spacer(Modifier.size(4.dp))
                    Text(
                        text = stringResource(R.string.my_subscriptions_user_data_step_email_error),
                        color = Color(0xFFF20D33),
                        fontSize = 12.sp,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Start,
                        style = appTextStyle
                    )
                }
            },
            isError = error,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color(0x0DFFFFFF),
                unfocusedContainerColor = Color(0x0DFFFFFF),
                cursorColor = Color.White,
                focusedBorderColor = Color.White,
                unfocusedBorderColor = Color.Transparent,
                errorBorderColor = Color(0xFFF20D33)
            )
        )
    }
}


/**
 * Birth-date display that cannot be typed into; its text comes from the caller and the date is
 * changed only through onClick. Since enabled is false the field draws with its disabled colors,
 * so disabledContainerColor is set to keep the same background as the other fields.
 */
@Composable
@Preview
fun UserBirthDayField(
    birth: String = "",
    onValueChange: (String) -> Unit = {},
    onClick: () -> Unit = {}
) {

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.profile_birth),
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Start,
            style = appTextStyle
        )
        Spacer(Modifier.size(8.dp))
        // The field itself is disabled; taps are handled by the clickable modifier
        OutlinedTextField(
            value = birth,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = true, onClick = onClick),
            enabled = false,
            readOnly = true,
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Left
            ),
            placeholder = { Text(stringResource(R.string.profile_birth)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color(0x0DFFFFFF),
                unfocusedContainerColor = Color(0x0DFFFFFF),
                disabledContainerColor = Color(0x0DFFFFFF),
                cursorColor = Color.White,
                focusedBorderColor = Color.White,
                unfocusedBorderColor = Color.Transparent
            )
        )
    }
}

/**
 * Adapter from the DatePickerDialog callback to the view model. DatePicker reports month
 * zero-based, so picking 5 March 2000 arrives as year 2000, month 2, dayOfMonth 5.
 */
private fun onDateSet(
    viewModel: FamilyPropertiesViewModel,
    view: DatePicker,
    year: Int,
    month: Int,
    dayOfMonth: Int
) {
    // Arguments are passed day, month, year, the reverse of the callback order, and the month
    // stays zero-based; for the example above this calls setBirthDate(5, 2, 2000).
    viewModel.setBirthDate(dayOfMonth, month, year)
}


/**
 * Whole step screen wired to FamilyPropertiesViewModel; the view model supplies all values and
 * receives all events, so this function keeps no Compose state of its own.
 */
@Composable
fun UserDataStep(viewModel: FamilyPropertiesViewModel) {
    val context = LocalContext.current
    // The dialog is built in the composable body, so its starting date is read from getBirthYear,
    // getBirthMonth and getBirthDay each time UserDataStep runs. The DatePickerDialog constructor
    // takes the month zero-based, like the callback.
    val datePickerDialog = DatePickerDialog(
        context,
        R.style.FizyDatePickerStyle,
        { view, year, month, dayOfMonth -> onDateSet(viewModel, view, year, month, dayOfMonth) },
        viewModel.getBirthYear(),
        viewModel.getBirthMonth(),
        viewModel.getBirthDay()
    )
    // maxDate is in epoch milliseconds, so any date after defaultBirthTime cannot be picked in the
    // dialog.
    datePickerDialog.datePicker.maxDate = viewModel.defaultBirthTime
    datePickerDialog.setTitle(R.string.profile_birth)
    // Chooses the subtitle text by flow type. Because the when is used as an expression over an
    // enum, it must cover every constant, so adding a FamilyPropertiesType means adding a branch
    // here.
    val familyInfoText = when (viewModel.type) {
        FamilyPropertiesType.FAMILY -> R.string.my_subscriptions_user_data_step_family_info_text
        FamilyPropertiesType.FAMILY_SUB -> R.string.my_subscriptions_user_data_step_family_sub_info_text
        FamilyPropertiesType.DUO -> R.string.my_subscriptions_user_data_step_duo_info_text
        FamilyPropertiesType.DUO_SUB -> R.string.my_subscriptions_user_data_step_duo_sub_info_text
        // Both address-change types reuse the family text rather than having their own string.
        FamilyPropertiesType.ADDRESS_CHANGE -> R.string.my_subscriptions_user_data_step_family_info_text
        FamilyPropertiesType.ADDRESS_CHANGE_SUB -> R.string.my_subscriptions_user_data_step_family_info_text
    }
    // fillMaxSize gives the column the full height, which the weighted spacer further down relies
    // on.
    Column(modifier = Modifier.fillMaxSize().padding(start = 14.dp, top = 28.dp, end = 14.dp)) {
        FamilyPropertiesTitleSubtitle(
            title = stringResource(R.string.my_subscriptions_user_data_step_title),
            subtitle = stringResource(familyInfoText)
        )
        Spacer(modifier = Modifier.size(28.dp))
        // UserNameField takes onValueChange as its last parameter, so the trailing lambda here is
        // the change handler.
        UserNameField(
            name = viewModel.nameInput.value, error = viewModel.nameError.value
        ) { viewModel.onNameChanged(it) }
        Spacer(modifier = Modifier.size(28.dp))
        // The field is read-only, so edits are ignored; the shown text changes only after
        // setBirthDate updates birthDateText.
        UserBirthDayField(
            birth = viewModel.birthDateText.value,
            onValueChange = {},
            onClick = { datePickerDialog.show() })
        Spacer(modifier = Modifier.size(28.dp))
        EmailField(
            email = viewModel.emailInput.value,
            onValueChange = { viewModel.onEmailChanged(it) },
            error = viewModel.emailError.value
        )
        // Weight takes all the height the fields leave unused, which pushes the button and the
        // final spacer to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        // Enabled state comes entirely from canSubmit. The disabled container and content share
        // one color value, which sets the look of the button while it cannot be pressed.
        Button(
            onClick = { viewModel.goNext() },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = viewModel.canSubmit.value,
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFFFFFF),
                contentColor = appPrimaryColor,
                disabledContainerColor = Color(0x0DFFFFFF),
                disabledContentColor = Color(0x0DFFFFFF)
            )
        ) {
            Text(
                stringResource(R.string.my_subscriptions_user_data_step_continue))
        }
        Spacer(modifier = Modifier.size(28.dp))
    }
}

/**
 * Stateless name input with the same icon and error-border behaviour as EmailField, but with no
 * supporting error text. Its parameter order puts onValueChange last so callers can pass it as a
 * trailing lambda.
 */
@Composable
@Preview
fun UserNameField(
    name: String = "",
    error: Boolean = false,
    onValueChange: (String) -> Unit = {}
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.title_profil_name_surname),
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Start,
            style = appTextStyle
        )
        Spacer(Modifier.size(8.dp))
        // KeyboardCapitalization.Words asks the soft keyboard to capitalise the first letter of
        // each word; it does not change text that is pasted in or sent by a hardware keyboard.
        OutlinedTextField(
            value = name, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Left
            ),
            placeholder = { Text(stringResource(R.string.title_profil_name_surname)) },
            trailingIcon = {
                if (error) Icon(
                    painterResource(R.drawable.icon_my_subscriptions_detail_alert),
                    "", modifier = Modifier.size(30.dp),
                    tint = Color(0xFFF20D33)
                )
                else Icon(
                    painterResource(R.drawable.icon_subscriptions_check),
                    "",
                    modifier = Modifier.size(30.dp),
                    tint = Color(0xFF80BE40)
                )
            },
            isError = error,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text
            ),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color(0x0DFFFFFF),
                unfocusedContainerColor = Color(0x0DFFFFFF),
                cursorColor = Color.White,
                focusedBorderColor = Color.White,
                unfocusedBorderColor = Color.Transparent,
                errorBorderColor = Color(0xFFF20D33)
            )
        )
    }
}
