/*
 * The event sent for a deferred deep link, carrying optional string attributes that Gson writes
 * under the key atts.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventDeferredDeeplink @JvmOverloads constructor(
    @Expose
    @SerializedName("atts")
    private val attributes: Map<String, String>? = null
) : ObsalioEvent()  {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE = "n:dde"
    }
}
