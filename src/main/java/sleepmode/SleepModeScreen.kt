/*
 * Sleep timer bottom sheet. It shows a row of option chips and a wheel picker, and both send the
 * user's choice through one callback. The view model's three state flows are collected as Compose
 * state and read inside the sheet, so it recomposes when options or the selection change. No
 * selection is stored here: the highlighted chip and the picker position both come back from the
 * view model's selected option.
 */
package sleepmode

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.moreoptions.ui.MoreOptionsTitle as moreOptionsTitle
import app.moreoptions.ui.FizyRoundedBottomSheet as roundedBottomSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.player.SleepModeState.SleepModeOff
import com.sysabex.gncplay.player.SleepModeState.SleepModeOnSongs
import com.sysabex.gncplay.player.getLabel
import com.sysabex.gncplay.player.getValueText
import theme.cardBackground
import theme.fontFamily
import theme.optionTextStyle
import theme.selectedText
import theme.unselectedText
import wheelpicker.drawSelectedValue
import wheelpicker.wheelPicker

/**
 * Reading State.value inside a composable lambda registers the read, so the caller recomposes when
 * the value changes; each of these helpers only reads it.
 */
private fun unwrapSleepOptions(state: State<List<SleepModeState>>): List<SleepModeState> {
    return state.value
}

private fun unwrapPickerSleepOptions(state: State<List<SleepModeState>>): List<SleepModeState> {
    return state.value
}

private fun unwrapSleepOption(state: State<SleepModeState?>): SleepModeState? {
    return state.value
}

/**
 * Reads the flag at the call site, so a later write to isTimeSelected would recompose the picker
 * content.
 */
private fun unwrapBoolean(state: MutableState<Boolean>): Boolean {
    return state.value
}

@Composable
fun SleepModeScreen(viewModel: SleepTimerViewModel, onSleepOptionSelect: (SleepModeState) -> Unit) {
    // Each flow becomes Compose State. The values are read further down, inside the sheet lambda.
    val sleepOptions = viewModel.durationOptions.collectAsState()
    val pickerSleepOptions = viewModel.presetOptions.collectAsState()
    val selectedOption = viewModel.selectedOption.collectAsState()
    roundedBottomSheet {
        // The first list feeds the chip row and the second feeds the wheel picker; the selection
        // may be null when nothing is chosen.
        SleepModeScreenContent(unwrapSleepOptions(sleepOptions), unwrapPickerSleepOptions(pickerSleepOptions),
            unwrapSleepOption(selectedOption), onSleepOptionSelect)
    }
}

@Composable
fun SleepModeScreenContent(
    sleepOptions: List<SleepModeState>,
    pickerSleepOptions: List<SleepModeState>,
    selectedOption: SleepModeState?,
    onSleepOptionSelect: (SleepModeState) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        moreOptionsTitle(
            modifier = Modifier.padding(start = 36.dp, end = 36.dp),
            title = stringResource(R.string.sleep_mode_title),
        )
        Spacer(modifier = Modifier.height(30.dp))
        SleepTimeOptions(
            sleepOptions = sleepOptions,
            onSleepOptionSelect = onSleepOptionSelect,
            selectedOption = selectedOption
        )
        Spacer(modifier = Modifier.height(30.dp))

        // Picker position of the selected option; options that are not time based start at the first entry
        val index = remember(selectedOption) {
            if (selectedOption != null && selectedOption !is SleepModeOnSongs) {
                // The picker entry is matched by value text, not by identity: if the selection's
                // value text equals that of the third preset, index is 2.
                pickerSleepOptions.indexOfFirst { it.getValueText() == selectedOption.getValueText() }
            } else 0
        }

        // The flag is true for null and for every option except SleepModeOnSongs. It is re-created
        // whenever the selection changes.
        val isTimeSelected = remember(selectedOption) {
            mutableStateOf(selectedOption !is SleepModeOnSongs)
        }
        // The preset list must not be empty, because first() and last() throw
        // NoSuchElementException on an empty list.
        wheelPicker(
            pickerSleepOptions.size,
            0,
            index,
            unwrapBoolean(isTimeSelected),
            pickerSleepOptions.first().getValueText(),
            pickerSleepOptions.last().getValueText(),
        ) { isSnap, index ->
            val item = pickerSleepOptions[index]
            // Entry 0 is shown with the closed label instead of its value; any other entry shows
            // its value text, a space and the short minute unit.
            val value = if (index == 0) stringResource(R.string.sleep_mode_closed) else "${item.getValueText()} ${stringResource(R.string.minute_short)}"
            drawSelectedValue(value, unwrapBoolean(isTimeSelected))
            // The effect is keyed on snap state and index, so the callback runs once each time the
            // wheel settles on an entry, not during scrolling.
            LaunchedEffect(isSnap, index) {
                if (isSnap) {
                    onSleepOptionSelect.invoke(item)
                }
            }
        }
    }
}

@Composable
fun SleepTimeOptions(
    sleepOptions: List<SleepModeState>,
    onSleepOptionSelect: (SleepModeState) -> Unit,
    selectedOption: SleepModeState?,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 36.dp, end = 36.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        items(
            count = sleepOptions.size,
        ) { index ->
            val option = sleepOptions[index]
            // The SleepModeOff chip is left out while nothing is selected; its slot still counts
            // toward the item count but draws nothing.
            if (!(option is SleepModeOff && selectedOption == null)) {
                TimeOption(
                    sleepOption = option,
                    onSleepOptionSelected = onSleepOptionSelect,
                    isSelected = option.getLabel() == selectedOption?.getLabel()
                )
            }
        }
    }
}


@Composable
fun TimeOption(sleepOption: SleepModeState, onSleepOptionSelected: (SleepModeState) -> Unit, isSelected: Boolean) {
    // An unselected chip still gets a 0.5 dp border, in a transparent colour, so selecting it
    // changes only the colour and not the shape.
    val borderColor = if (isSelected) selectedText else Color.Transparent
    val textColor = if (isSelected) selectedText else unselectedText
    Box(
        modifier = Modifier
            .clickable {
                // The chip passes its own option straight to the callback; its highlight follows
                // only from the isSelected value the caller passes in.
                onSleepOptionSelected(sleepOption)
            }
            .border(0.5.dp, SolidColor(borderColor), RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .background(cardBackground.copy(alpha = 0.05f))
            .padding(start = 10.dp, end = 10.dp)
            .height(40.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = sleepOption.getLabel(),
            color = textColor,
            fontSize = 14.sp,
            fontFamily = fontFamily,
            style = optionTextStyle
        )
    }
}
