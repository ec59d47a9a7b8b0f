/*
 * Login flags and limits as a data class. Six of the eight fields have defaults, so loginType and
 * providerSongCount must always be passed.
 */
package com.sysabex.model.api

data class LoginInfo(
    val loginType: String?,
    val isNew: Boolean? = false,
    val isAdminList: Boolean? = false,
    val hiddenSongs: List<String> = emptyList(),
    val maxSelectableArtist: Int = 0,
    val minSelectableArtist: Int = 0,
    val providerSongCount: String?,
    val providerPriority: List<Int>? = emptyList()
)
