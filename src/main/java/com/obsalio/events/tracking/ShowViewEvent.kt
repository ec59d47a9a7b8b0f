/*
 * Defines a tracking event with code n:shv whose one field, set through setCode, is serialized
 * under the key ea.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ShowViewEvent : ObsalioEvent() {

    override fun eventCode() = "n:shv"

    fun setCode(code: String) {
        this.code = code
    }

    @SerializedName("ea")
    @Expose
    private var code: String? = null
}
