/*
 * Request body that sends artist ids under the JSON key artistIdList.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

data class OnBoardingLikeRequest(
    @SerializedName("artistIdList")
    val artistIds: List<String>
)
