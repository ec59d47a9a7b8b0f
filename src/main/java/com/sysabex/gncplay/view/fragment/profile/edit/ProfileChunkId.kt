/*
 * Identifies the editable profile sections, with NONE meaning no section.
 */
package com.sysabex.gncplay.view.fragment.profile.edit

import androidx.annotation.Keep

@Keep
enum class ProfileChunkId {
    NONE,
    AVATAR,
    USER_REAL_NAME,
    USER_NAME,
    PHONE,
    EMAIL,
    BIRTH,
    IS_PUBLIC
}
