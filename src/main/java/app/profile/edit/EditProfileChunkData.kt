/*
 * Immutable bundle of resource ids, all defaulting to 0, plus a maxSize defaulting to 50.
 */
package app.profile.edit

import com.sysabex.gncplay.AppResources

data class EditProfileChunkData(
    val titleId: Int = 0,
    val editIconId: Int = 0,
    val helperTextId: Int = 0,
    val maxSize: Int = 50,
    val screenNameId : Int = AppResources.string.firebase_screen_name_edit_profile
)
