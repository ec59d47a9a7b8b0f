/*
 * Row composables of the edit-profile list: the avatar, a titled field, a switch and the
 * delete-account button. None keeps state of its own. Each shows what it is given and reports
 * clicks or switch changes through callbacks, passing the row's ProfileChunkId so one handler can
 * serve every row. Locking and enabling are decided by the caller and only change what reacts to
 * touch and how dimmed the text is.
 */
package app.profile.edit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import discovery.compose.RemoteImage

/**
 * The avatar at the top of the edit-profile list. A click (only while [isEnabled]) opens the
 * avatar sheet; without a picture the placeholder is shown.
 */
@Composable
fun ProfilePictureItem(
    id: ProfileChunkId,
    imageUrl: String,
    @DrawableRes defaultImageResId: Int,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // Centres the avatar horizontally with 24 dp above and below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The clip comes before clickable, so the press indication stays inside the circle. An
        // empty imageUrl becomes null, and the same drawable is used as placeholder and error, so
        // a failed load looks the same as having no picture. The enum name serves as the content
        // description.
        RemoteImage(
            modifier = Modifier
                .size(120.dp)
                .clip(CircleShape)
                .clickable(enabled = isEnabled, onClick = onClick),
            imageUrl = imageUrl.ifEmpty { null },
            placeholder = defaultImageResId,
            error = defaultImageResId,
            contentDescription = id.name
        )
    }
}

/**
 * One field of the profile: its title above its value. A locked field (e-mail, a verified phone)
 * shows a lock and ignores clicks; any other reports its [id] to [onClick].
 */
@Composable
fun ProfileEditableItem(
    id: ProfileChunkId,
    title: String,
    value: String,
    isLocked: Boolean,
    onClick: (ProfileChunkId) -> Unit,
) {
    // clickable comes before padding, so the padded area responds to touch too. It is disabled
    // while locked, so onClick is never called for a locked row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isLocked) { onClick(id) }
            .padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        // The title is drawn at half the primary colour's alpha, the same dimming used for a
        // locked value.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
            fontFamily = AppTypography.regularFont,
            color = AppColors.primary().copy(alpha = .5f),
            textAlign = TextAlign.Start,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) takes the width left over by the arrow, keeping the arrow at the end. A
            // long value is cut to one line with an ellipsis.
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontFamily = AppTypography.regularFont,
                color = if (isLocked) AppColors.primary().copy(alpha = .5f) else AppColors.primary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )
            // The arrow marks only editable rows.
            if (!isLocked) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppColors.iconTint()
                )
            }
        }
    }
}

/**
 * A switch row of the profile. The switch shows [initialValue], the view model's value: a change
 * is only reported to [onCheckedChanged], and the switch moves when the view model accepts it.
 */
@Composable
fun ProfileSwitchItem(
    id: ProfileChunkId,
    title: String,
    initialValue: Boolean,
    onCheckedChanged: (ProfileChunkId, Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontFamily = AppTypography.regularFont,
            color = AppColors.primary(),
            textAlign = TextAlign.Start,
        )
        // The switch is controlled: checked comes only from initialValue and the callback changes
        // nothing locally. If the caller never updates initialValue, the switch stays where it
        // was.
        Switch(
            checked = initialValue,
            onCheckedChange = { checked -> onCheckedChanged(id, checked) },
            modifier = Modifier.size(53.dp, 32.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.accent(),
                checkedTrackColor = AppColors.switchTrack().copy(alpha = .3f),
                uncheckedThumbColor = AppColors.accent(),
                uncheckedTrackColor = AppColors.accent().copy(alpha = .15f),
                uncheckedBorderColor = AppColors.switchUncheckedBorder(),
            ),
        )
    }
}

/** The "delete my account" text button under the profile fields. */
@Composable
fun DeleteAccountButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The button sits centred in a full-width row. Its content is a stored lambda rather than
        // one built on each composition.
        TextButton(onClick = onClick, content = EditProfileSingletons.lambda2)
    }
}
