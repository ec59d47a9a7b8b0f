package com.sysabex.gncplay.account.model

/**
 * The user header of the account screen. [isProfileIncomplete] is true while the user name or the
 * phone number is missing (the screen asks the user to complete the profile).
 */
data class UserInfoState(
    val userId: Long = 0L,
    val profileImageUrl: String = "",
    val userName: String? = null,
    val msisdn: String? = null,
    val isProfileIncomplete: Boolean = false,
) {
    companion object {
        /** Nothing known about the user yet. */
        fun initial(): UserInfoState = UserInfoState()
    }
}
