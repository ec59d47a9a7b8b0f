package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An event sent to the messaging server: its code ("n"), the time it happened ("ts", epoch
 * milliseconds) and the fields of the subclass.
 */
abstract class ObsalioEvent {

    @Expose
    @SerializedName("n")
    private val eventName: String = this.eventCode()

    @Expose
    @SerializedName("ts")
    private val time: Long = System.currentTimeMillis()

    protected abstract fun eventCode(): String
}
