/*
 * Shows the avatar's choices in a Material 3 modal bottom sheet. Two rows are always shown, and
 * two more appear only when the user has a photo. Each row calls onDismissRequest before its own
 * action, so the caller closes the sheet before the gallery picker, camera, image screen or
 * removal starts. AvatarSheetItem draws every row the same way; only the text, colour and click
 * differ.
 */
package app.profile.edit

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R

/**
 * The sheet the avatar opens: pick a new photo from the gallery or take one with the camera, and while there is a photo
 * ([hasPhoto]) show it full size or remove it. Each choice closes the sheet first
 * ([onDismissRequest]) and then runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileAvatarSheet(
    hasPhoto: Boolean,
    onDismissRequest: () -> Unit,
    onChooseFromGallery: () -> Unit,
    onTakePhoto: () -> Unit,
    onShowPhoto: () -> Unit,
    onRemovePhoto: () -> Unit,
) {
    // A swipe down or a tap outside also reaches onDismissRequest, so the caller's one flag covers
    // every way the sheet closes.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(),
        containerColor = AppColors.sheetBackground(),
        dragHandle = EditProfileSingletons.lambda1
    ) {
        // The sheet has its own dialog window: its navigation bar gets no contrast scrim (API 29+).
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // The window is null when the view's parent is not a DialogWindowProvider. In that case
        // nothing is changed.
        if (window != null) {
            // Keyed on Unit, so it runs once each time the sheet content enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                // The property exists only from API 29, so older devices skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
            }
        }

        // The side and bottom padding keep the rows off the sheet's edges. spacedBy puts 8 dp
        // between rows only, with none after the last.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AvatarSheetItem(
                title = stringResource(R.string.choose_image_from_gallery),
                color = AppColors.primary(),
                onClick = {
                    onDismissRequest()
                    onChooseFromGallery()
                }
            )
            AvatarSheetItem(
                title = stringResource(R.string.choose_image_from_camera),
                color = AppColors.primary(),
                onClick = {
                    onDismissRequest()
                    onTakePhoto()
                }
            )
            // Both photo rows depend on the same flag, so without a photo the user can neither
            // view nor remove one.
            if (hasPhoto) {
                AvatarSheetItem(
                    title = stringResource(R.string.show_profile_image_detail),
                    color = AppColors.primary(),
                    onClick = {
                        onDismissRequest()
                        onShowPhoto()
                    }
                )
                // Only this row uses a fixed colour instead of a theme colour, which sets the
                // removal apart from the primary-coloured rows.
                AvatarSheetItem(
                    title = stringResource(R.string.media_playlist_delete_image_action),
                    color = Color(0xFFFB8080),
                    onClick = {
                        onDismissRequest()
                        onRemovePhoto()
                    }
                )
            }
        }
    }
}

/** One choice of the avatar sheet; the whole row is clickable. */
@Composable
private fun AvatarSheetItem(title: String, color: Color, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area includes the 10 dp above and below the
    // text.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        fontSize = 16.sp,
        color = color,
        fontFamily = AppTypography.regularFont,
        style = AppTypography.body
    )
}
