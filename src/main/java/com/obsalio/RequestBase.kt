package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A request to the messaging server, sent to baseUrl + [apiVersion] + [path] with the SDK's
 * identifiers. Queued requests with a higher [priority] go first; equal priorities go in the order
 * they were made. A [isStorable] request is kept in the database until it has been delivered.
 */
abstract class RequestBase @JvmOverloads constructor(
    @Transient var priority: Int = 0,
) : StorageObject(), Comparable<RequestBase> {

    @Transient
    var isStorable: Boolean = false

    @Expose
    @SerializedName("ids")
    var identifiers: Identifiers? = null

    open val apiVersion: String
        get() = API_VERSION

    abstract fun path(): String

    /**
     * 1 is POST.
     */
    open fun getHttpMethod(): Int = 1

    open fun getResponseClass(): Class<out ResponseBase>? = ResponseBase::class.java

    override fun compareTo(other: RequestBase): Int =
        if (priority != other.priority) other.priority.compareTo(priority) else timestamp.compareTo(other.timestamp)

    companion object {
        const val API_VERSION = "/v1"
    }
}
