/*
 * Gson body for user updates, where omitted names default to empty strings and birthDate defaults
 * to -1.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

data class UpdateUserBody(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("userName")
    val userName: String? = "",
    @SerializedName("birthDate")
    val birthDate: Long= -1
)
