/*
 * Holds a deferred deeplink payload. The action stays a raw Gson JsonObject, and the attributes
 * are a string map that defaults to null.
 */
package com.obsalio.data

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NMDeferredDeeplinkData (
    @SerializedName("dda")
    @Expose
    val action: JsonObject?,
    @SerializedName("atts")
    @Expose
    val attributes: Map<String, String>? = null
)
