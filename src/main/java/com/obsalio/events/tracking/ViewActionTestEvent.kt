/*
 * Defines a tracking event with code n:vat that carries an action type and a path. setActionType
 * stores the enum's integer value, so SCROLL is sent as 3 under the key ed.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ViewActionTestEvent : ObsalioEvent() {

    override fun eventCode() = "n:vat"

    fun setActionType(actionType: ViewActionType) {
        this.actionType = actionType.value
    }

    fun setPath(path: String) {
        this.path = path
    }

    @SerializedName("ed")
    @Expose
    private var actionType: Int? = null

    @SerializedName("eb")
    @Expose
    private var path: String? = null
}
