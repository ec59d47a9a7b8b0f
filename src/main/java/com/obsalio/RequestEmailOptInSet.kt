/*
 * Request that sends the email opt-in flag as the Gson field "allowed"; the reply is parsed into
 * ResponseCategoryOptInList.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestEmailOptInSet(
    @SerializedName("allowed")
    @Expose
    var allowed: Boolean
) : RequestBase(3) {
    override fun path(): String {
        return "/user/setEmailSubscribeSdk"
    }

    override fun getResponseClass(): Class<out ResponseBase>? {
        return ResponseCategoryOptInList::class.java
    }
}
