/*
 * Lets the user type an address, pick one of the suggestions listed under the field, and submit
 * it. UserAddressStep reads the step type, the input text, the suggestion list and the selected
 * address from FamilyPropertiesViewModel, and sends edits, clears, picks and the submit tap back
 * to it. UserAddressField holds no state of its own: it shows the text it is given and reports
 * edits and clear taps through its callbacks. The dropdown is open whenever the suggestion list is
 * non-empty, and the button is enabled only after an address has been selected.
 */
package app.family.composables

import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The step works only through the view model: it passes each edit on and re-renders from the flows
 * and values the view model exposes.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun UserAddressStep(
    viewModel: FamilyPropertiesViewModel,
) {

    // The scope is tied to this composition, so the delayed visibility job launched below cannot
    // outlive the screen.
    val coroutineScope = rememberCoroutineScope()
    // This can be null when no keyboard controller is available, hence the safe call after a
    // suggestion is picked.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Starts as true so the title and info are shown on the first frame, before the effect below
    // first runs.
    val isVisible = remember {
        mutableStateOf(true)
    }
    // Reading the insets here recomposes the step whenever the keyboard shows or hides, which
    // re-keys the effect below.
    val isImeVisible = WindowInsets.isImeVisible
    // Hides the title and info shortly after the keyboard opens, shows them again once it closes
    DisposableEffect(key1 = isImeVisible) {
        // When the key changes, onDispose cancels the pending job. If the keyboard opens and
        // closes within 100 ms, the stale "hide" never lands and only the later "show" is applied.
        var job: Job? = null
        job = coroutineScope.launch {
            delay(100)
            isVisible.value = !isImeVisible
        }
        onDispose {
            job?.cancel()
        }
    }

    val familyPropertiesType = viewModel.type
    // The result is a Triple of title, info and button-label resources. As an expression with no
    // else branch, this when must cover every FamilyPropertiesType, so any new type needs a branch
    // here.
    val stringResources = when (familyPropertiesType) {
        FamilyPropertiesType.FAMILY -> {
            Triple(
                R.string.my_subscriptions_address_step_family_title,
                R.string.my_subscriptions_address_step_family_info,
                R.string.my_subscriptions_address_step_done,
            )
        }
        // Differs from FAMILY only in the info text.
        FamilyPropertiesType.FAMILY_SUB -> {
            Triple(
                R.string.my_subscriptions_address_step_family_title,
                R.string.my_subscriptions_address_step_family_sub_info,
                R.string.my_subscriptions_address_step_done,
            )
        }
        // Both duo variants reuse the family strings unchanged.
        FamilyPropertiesType.DUO, FamilyPropertiesType.DUO_SUB -> {
            Triple(
                R.string.my_subscriptions_address_step_family_title,
                R.string.my_subscriptions_address_step_family_info,
                R.string.my_subscriptions_address_step_done,
            )
        }
        // The address-change types swap the info text and use the save label instead of done.
        FamilyPropertiesType.ADDRESS_CHANGE -> {
            Triple(
                R.string.my_subscriptions_address_step_family_title,
                R.string.my_subscriptions_address_step_change_address_info,
                R.string.my_subscriptions_address_step_save,
            )
        }
        // Same strings as ADDRESS_CHANGE.
        FamilyPropertiesType.ADDRESS_CHANGE_SUB -> {
            Triple(
                R.string.my_subscriptions_address_step_family_title,
                R.string.my_subscriptions_address_step_change_address_info,
                R.string.my_subscriptions_address_step_save,
            )
        }
    }
    // Content is stacked from the top, and the weighted spacer further down pushes the button to
    // the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground())
            .padding(start = 14.dp, top = 28.dp, end = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // collectAsState subscribes to the input flow, so each new TextFieldValue from the view
        // model recomposes the field.
        val value = viewModel.addressInput.collectAsState()
        val items = viewModel.addressSuggestions
        // True whenever items holds at least one suggestion. remember keeps a single derived state
        // across recompositions, so the menu opens and closes from the list's content rather than
        // from user taps.
        val isExpanded = remember {
            derivedStateOf {
                items.isNotEmpty()
            }
        }
        // Animates the title block in and out as the keyboard-driven flag changes, instead of
        // removing it abruptly.
        val isShowTitleAndInfo = isVisible.value
        AnimatedVisibility(visible = isShowTitleAndInfo) {
            FamilyPropertiesTitleSubtitle(
                stringResource(id = stringResources.first),
                stringResource(id = stringResources.second),
            )
        }
        Spacer(modifier = Modifier.size(28.dp))
        // onExpandedChange is empty, so tapping the anchor never toggles the menu; only the
        // suggestion list controls expansion.
        ExposedDropdownMenuBox(
            expanded = isExpanded.value,
            onExpandedChange = {
            }
        ) {
            Box {
                // menuAnchor makes this field the anchor, and exposedDropdownSize below uses it to
                // match the menu width to the field.
                UserAddressField(
                    modifier = Modifier.menuAnchor(),
                    value = value.value,
                    onValueChange = { newValue ->
                        viewModel.onAddressInputChanged(newValue)
                    },
                    onClearClick = {
                        viewModel.clearAddress()
                    }
                )
                // The empty onDismissRequest means an outside tap does not close the menu; it
                // closes once the list is emptied. The popup is not focusable, so the text field
                // keeps focus and typing can continue while suggestions are shown. It is placed 10
                // dp below the anchor.
                DropdownMenu(
                    expanded = isExpanded.value,
                    onDismissRequest = { },
                    modifier = Modifier
                        .background(Color(0xFF272727))
                        .exposedDropdownSize(),
                    offset = DpOffset(0.dp, 10.dp),
                    properties = PopupProperties(focusable = false),
                ) {
                    // Each suggestion shows a one-line title and subtitle, and a divider follows
                    // every item, including the last. Picking one reports it to the view model and
                    // hides the keyboard, which flips isImeVisible, so the title and info return
                    // after the 100 ms delay.
                    items.forEach { selectionOption ->
                        DropdownMenuItem(
                            text = {
                                Column {
                                    Text(
                                        text = selectionOption.titleText,
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontFamily = AppTypography.bodyFontFamily(),
                                        maxLines = 1,
                                        style = AppTypography.baseTextStyle(),
                                    )
                                    Spacer(modifier = Modifier.size(4.dp))
                                    Text(
                                        text = selectionOption.subtitleText,
                                        color = Color(0xB2FFFFFF),
                                        fontSize = 14.sp,
                                        fontFamily = AppTypography.bodyFontFamily(),
                                        maxLines = 1,
                                        style = AppTypography.baseTextStyle(),
                                    )
                                }
                            },
                            onClick = {
                                viewModel.onAddressSuggestionSelected(selectionOption)
                                keyboardController?.hide()
                            },
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Outlined.LocationOn,
                                    contentDescription = null,
                                )
                            },
                            colors = MenuDefaults.itemColors(),
                            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                        )
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = Color(0x1AFFFFFF),
                        )
                    }
                }
            }
        }
        // The weight takes up all remaining height, pinning the button near the bottom above the
        // final 28 dp spacer.
        Spacer(modifier = Modifier.weight(1f))
        // Typed text alone does not enable the button; selectedAddress must be non-null, which
        // means a suggestion has been picked. The label comes from the third resource chosen
        // above.
        Button(
            onClick = {
                viewModel.submit()
            },
            enabled = viewModel.selectedAddress.value != null,
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFFFFFF),
                contentColor = AppColors.buttonContent(),
                disabledContainerColor = Color(0x0DFFFFFF),
                disabledContentColor = Color(0x0DFFFFFF),
            )
        ) {
            Text(
                text = stringResource(id = stringResources.third),
                fontSize = 16.sp,
                fontFamily = AppTypography.buttonFontFamily(),
                letterSpacing = 0.sp,
                style = AppTypography.baseTextStyle(),
            )
        }

        Spacer(modifier = Modifier.size(28.dp))
    }
}

/**
 * The default arguments let the preview render an empty field without a view model.
 */
@Preview
@Composable
fun UserAddressField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(""),
    onValueChange: (TextFieldValue) -> Unit = {},
    onClearClick: () -> Unit = {},
) {
    // The caller's modifier goes on the whole column, so the menu anchor covers both the label and
    // the text field.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(id = R.string.my_subscriptions_address_step_address),
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = AppTypography.bodyFontFamily(),
            textAlign = TextAlign.Start,
            style = AppTypography.baseTextStyle(),
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The field is single-line, and its value and changes are fully controlled by the caller.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = AppTypography.bodyFontFamily(),
                textAlign = TextAlign.Left,
            ),
            placeholder = {
                Text(text = stringResource(id = R.string.my_subscriptions_address_step_address))
            },
            trailingIcon = {
                // The clear button is shown only while there is text
                if (value.text.isNotEmpty()) {
                    // clickable comes before size and padding, so the tap target is the full 32 dp
                    // while the icon is drawn in the inner 12 dp (32 minus 2 × 10).
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_icon_cross),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(enabled = true, onClick = onClearClick)
                            .size(32.dp)
                            .padding(10.dp),
                        tint = Color(0xFF9D9C9E),
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color(0x0DFFFFFF),
                unfocusedContainerColor = Color(0x0DFFFFFF),
                cursorColor = Color.White,
                focusedIndicatorColor = Color.White,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )
    }
}
