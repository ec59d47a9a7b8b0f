/*
 * Models each row of the edit-profile list as one of three immutable variants that share an id,
 * which EditProfileViewModel uses to find and replace rows. Defaults give a NONE id, empty text,
 * zero resource ids and, for switches, true.
 */
package app.profile.edit

import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId

sealed class ProfileChunk {
    abstract val id: ProfileChunkId

    data class AvatarProfileChunk(
        override val id: ProfileChunkId = ProfileChunkId.NONE,
        val avatarUrl: String = "",
        val avatarPlaceHolder: Int = 0
    ) : ProfileChunk()

    data class EditProfileChunk(
        override val id: ProfileChunkId = ProfileChunkId.NONE,
        val titleId: Int = 0,
        val value: String = "",
        val isLocked: Boolean = false
    ) : ProfileChunk()

    data class SwitchProfileChunk(
        override val id: ProfileChunkId = ProfileChunkId.NONE,
        val titleId: Int = 0,
        val initialValue: Boolean = true
    ) : ProfileChunk()
}
