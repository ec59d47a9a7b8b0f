/*
 * Edits a single profile field through a ProfileEditViewModel keyed by the field's name, so each
 * field gets its own instance. The screen turns the view model's form text, status message and
 * progress into Compose state, asks it to load the user once, and reacts to its one-shot events by
 * going back, broadcasting a user update or showing an error toast. The toolbar's save is sent
 * only while progress is in its first state. A birth date is chosen in a date dialog; every other
 * field is a single-line text field capped at the field's maxSize. Status messages show under the
 * field for their own duration.
 */
package app.profile.edit

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarMode
import app.compose.toolbar.ToolbarOptionsCompose
import app.otp.OtpScreenState
import app.theme.AppColors
import app.theme.AppTypography
import app.toast.AppToast
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import kotlinx.coroutines.delay
import navigation.NavigationActions
import uievent.ChangeVisibility
import uievent.Select
import uievent.ShowSnackbar
import ui.components.TrackScreenView

/** The title and the input limit of each field that has its own edit screen. */
private fun chunkData(chunkId: ProfileChunkId): EditProfileChunkData = when (chunkId) {
    // Only the title is passed here. Every id other than these two, the real name included, gets
    // the name-and-surname title.
    ProfileChunkId.USER_NAME -> EditProfileChunkData(titleId = R.string.title_profil_username)
    ProfileChunkId.BIRTH -> EditProfileChunkData(titleId = R.string.profile_birth)
    else -> EditProfileChunkData(titleId = R.string.title_profil_name_surname)
}

/**
 * Edits one field of the profile ([ProfileChunkId.USER_REAL_NAME], [ProfileChunkId.USER_NAME] or
 * [ProfileChunkId.BIRTH]) through [ProfileEditViewModel]: the toolbar's save sends it; an unchanged
 * value or a saved one goes back, a failed save shows an error and stays.
 */
@Composable
fun ProfileEditChunkScreen(
    navigation: NavigationActions,
    chunkId: ProfileChunkId,
    viewModel: ProfileEditViewModel = viewModel(
        key = chunkId.name,
        factory = ProfileEditViewModel.createFactory(chunkId)
    )
) {
    // Keyed on chunkId, so the data is built again only when the field changes, not on every
    // recomposition.
    val chunkData = remember(chunkId) { chunkData(chunkId) }
    // Each flow becomes Compose state, so a new value recomposes the screen; the save action below
    // reads progress.
    val formState by viewModel.formState.collectAsState()
    val status by viewModel.statusFlow.collectAsState()
    val progress by viewModel.progressFlow.collectAsState()
    // DatePickerDialog needs an Android Context, which is taken here because it can only be read
    // during composition.
    val context = LocalContext.current

    TrackScreenView(chunkData.screenNameId)

    // Keyed on Unit, so the user is loaded once when the screen enters composition and not again
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadUserInfo()
    }

    // The collection runs for as long as the screen stays composed. Event types not listed below
    // are ignored by the else branch.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                // Nothing changed: nothing was sent.
                Select -> navigation.onBack()
                // Saved: the other screens reload the user, this one closes.
                is ChangeVisibility -> {
                    // The broadcast is sent before leaving, so the update goes out even though
                    // this screen closes right after.
                    navigation.onBroadcast("ACTION_USER_UPDATED")
                    navigation.onBack()
                }
                is ShowSnackbar -> AppToast.showError(event.messageRes)
                else -> {}
            }
        }
    }

    // A message stays for its own duration, until the next one replaces it.
    var shownMessage by remember { mutableStateOf<FeedbackMessage>(FeedbackMessage.NoMessage) }
    // Restarting on each new status cancels the running delay, so a newer message is never cleared
    // by an older one's timer. Example: a 3000 ms message, then another 1000 ms later; the first
    // delay is cancelled and the new message stays its full duration.
    LaunchedEffect(status) {
        shownMessage = status
        when (val message = status) {
            is FeedbackMessage.TextMessage -> delay(message.duration)
            is FeedbackMessage.ResourceMessage -> delay(message.duration)
            // shownMessage was already set to NoMessage above, so the row hides at once with no
            // delay.
            FeedbackMessage.NoMessage -> return@LaunchedEffect
        }
        // Reached only when the delay finished without the effect being restarted.
        shownMessage = FeedbackMessage.NoMessage
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // Back uses navigation.onBack directly. The save lambda reads progress as of the last
        // recomposition, so a tap while progress is in any other state does nothing.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(chunkData.titleId)),
            showBackIcon = true,
            onBackClick = navigation.onBack,
            mode = ToolbarMode.SAVE,
            onActionClick = {
                // One request at a time.
                if (progress == OtpScreenState.OtpScreenStateFirst) viewModel.save()
            }
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Shared by both field variants. The clip comes before the background, so the surface
        // colour is drawn with rounded corners.
        val fieldModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(EditProfileColors.getSurfaceColor())
        val textStyle = TextStyle(
            color = EditProfileColors.getPrimaryColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.regularFont
        )

        if (chunkId == ProfileChunkId.BIRTH) {
            // The date is picked, not typed; the cross clears it (saved as no birth date).
            Row(
                modifier = fieldModifier.clickable {
                    // The dialog opens on the view model's current year, month and day. Its
                    // listener gives year, month and day, and they are handed to selectDate in
                    // day, month, year order. The month is passed on exactly as the dialog reports
                    // it.
                    DatePickerDialog(
                        context,
                        { _, year, month, day -> viewModel.selectDate(day, month, year) },
                        viewModel.getSelectedYear(),
                        viewModel.getSelectedMonth(),
                        viewModel.getSelectedDay()
                    ).show()
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text is read-only here; the row's click is the only way to change the date.
                Text(
                    text = formState.text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    style = textStyle
                )
                // The clear cross appears only while there is date text to clear.
                if (formState.text.isNotEmpty()) {
                    Icon(
                        painter = painterResource(R.drawable.baseline_close_24),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(24.dp)
                            .clickable { viewModel.clearSelectedDate() },
                        tint = EditProfileColors.getSecondaryColor()
                    )
                }
            }
        } else {
            // This padding follows the background, so it insets the text inside the rounded
            // surface.
            Box(modifier = fieldModifier.padding(16.dp)) {
                // An edit that would exceed maxSize is dropped whole, and the field keeps its
                // previous value and selection. With maxSize 20 and 20 characters, one more
                // keystroke is ignored, and an over-long paste is rejected rather than cut.
                BasicTextField(
                    value = formState,
                    onValueChange = { value ->
                        if (value.text.length <= chunkData.maxSize) viewModel.setFormState(value)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = textStyle
                )
            }
        }

        // Renders the message held by shownMessage, not status itself, so it disappears when the
        // timer above resets it.
        FeedbackRow(shownMessage)
    }
}

/** The status under the field: an error in red, an accepted user name in green. */
@Composable
private fun FeedbackRow(message: FeedbackMessage) {
    // The colour follows the message type: a TextMessage is shown in the error colour and a
    // ResourceMessage in the success colour.
    val (text, iconRes, color) = when (message) {
        is FeedbackMessage.TextMessage ->
            Triple(message.message, message.iconRes, EditProfileColors.getErrorColor())
        is FeedbackMessage.ResourceMessage ->
            Triple(stringResource(message.messageRes), message.iconRes, EditProfileColors.getSuccessColor())
        // Returning from the composable emits nothing, so no row takes up space.
        FeedbackMessage.NoMessage -> return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16 dp icon uses the same colour as the text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = text,
            fontSize = 12.sp,
            color = color,
            fontFamily = AppTypography.regularFont
        )
    }
}
