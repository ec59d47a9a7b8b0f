/*
 * Defines a tracking event with code n:va that carries an action type and a code. setActionType
 * stores the enum's integer value rather than its name, so SLIDE is sent as 2 under the key ed.
 */
package com.obsalio.events.tracking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

internal class ViewActionEvent : ObsalioEvent() {

    override fun eventCode() = "n:va"

    fun setActionType(actionType: ViewActionType) {
        this.actionType = actionType.value
    }

    fun setCode(code: String) {
        this.code = code
    }

    @SerializedName("ed")
    @Expose
    private var actionType: Int? = null

    @SerializedName("ea")
    @Expose
    private var code: String? = null
}
