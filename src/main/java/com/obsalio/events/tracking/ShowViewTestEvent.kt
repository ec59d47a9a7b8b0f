/*
 * Defines a tracking event with code n:shvt whose one field, set through setPath, is serialized
 * under the key eb.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ShowViewTestEvent : ObsalioEvent() {

    override fun eventCode() = "n:shvt"

    fun setPath(path: String) {
        this.path = path
    }

    @SerializedName("eb")
    @Expose
    private var path: String? = null
}
