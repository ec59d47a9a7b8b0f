/*
 * Draws one row of the edit-profile list, choosing the composable by the chunk's subtype. Avatar
 * rows open the sheet by setting the shared sheetOpen state. Editable rows navigate to an edit
 * route. Switch rows forward their changes to the view model. isEnabled is passed only to the
 * avatar row.
 */
package app.profile.edit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import navigation.NavigationActions
import navigation.PhoneOtpRoute
import navigation.ProfileEditChunkRoute

/** Renders profile chunk items in the lazy column. */
internal class ProfileItemsContent(
    val chunks: List<ProfileChunk>,
    val isEnabled: Boolean,
    val navigation: NavigationActions,
    val viewModel: EditProfileViewModel,
    val sheetOpen: MutableState<Boolean>,
) {

    /** Renders the chunk at [index]. */
    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        // The index must lie within chunks, or the lookup throws.
        val chunk = chunks[index]

        when (chunk) {
            is ProfileChunk.AvatarProfileChunk ->
                ProfilePictureItem(
                    id = chunk.id,
                    imageUrl = chunk.avatarUrl,
                    defaultImageResId = chunk.avatarPlaceHolder,
                    isEnabled = isEnabled,
                    onClick = remember { { sheetOpen.value = true } },
                )
            is ProfileChunk.EditProfileChunk -> {
                val title = stringResource(chunk.titleId)
                // The click lambda is remembered with navigation as its key, so it is rebuilt only
                // when the navigation object changes. The avatar's lambda has no key.
                val handleChunkClick = androidx.compose.runtime.remember(navigation) {
                    { id: ProfileChunkId ->
                        when (id) {
                            // Username, real name and birth open the generic edit route named by
                            // the enum constant; for example, USER_REAL_NAME navigates with the
                            // string "USER_REAL_NAME". PHONE opens the OTP flow, and any other id
                            // is ignored.
                            ProfileChunkId.USER_NAME,
                            ProfileChunkId.USER_REAL_NAME,
                            ProfileChunkId.BIRTH ->
                                navigation.onNavigate(ProfileEditChunkRoute(id.name))
                            ProfileChunkId.PHONE ->
                                navigation.onNavigate(PhoneOtpRoute("changeMsisdn"))
                            else -> Unit
                        }
                    }
                }
                ProfileEditableItem(
                    id = chunk.id,
                    title = title,
                    value = chunk.value,
                    isLocked = chunk.isLocked,
                    onClick = handleChunkClick,
                )
                // Only editable rows get a trailing spacer, whose height comes from
                // EditProfileColors.
                Spacer(Modifier.height(EditProfileColors.getSpacing()))
            }
            is ProfileChunk.SwitchProfileChunk ->
                ProfileSwitchItem(
                    id = chunk.id,
                    title = stringResource(id = chunk.titleId),
                    initialValue = chunk.initialValue,
                    onCheckedChanged = viewModel::onSwitchChanged,
                )
        }
    }
}
