/*
 * Request for remote config: it sends the caller's known config version as the Gson field "rcv",
 * overrides the HTTP method code and parses replies into ResponseRemoteConfig.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestRemoteConfig(
    @SerializedName("rcv")
    @Expose
    private val remoteConfigVersion: String
) :
    RequestBase(3) {

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun path(): String {
        return "/remote-config/get"
    }

    override fun getResponseClass(): Class<out ResponseBase> {
        return ResponseRemoteConfig::class.java
    }
}
