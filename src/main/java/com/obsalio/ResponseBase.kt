package com.obsalio

import com.google.gson.annotations.SerializedName

/**
 * A reply of the messaging server; "s" tells whether the server accepted the request.
 */
open class ResponseBase {
    @SerializedName("s")
    var success: Boolean = true
}

/**
 * Reply to [RequestAppConfig]: the version of the app config now on the server.
 */
class ResponseAppConfig : ResponseBase() {
    @SerializedName("acv")
    var appConfigVersion: Int = 0
}

/**
 * Reply to [RequestSessionInit]: the session id the server gave.
 */
class ResponseSessionInit : ResponseBase() {
    @SerializedName("sid")
    var sessionId: String? = null
}

/**
 * Reply to a user update that identified the user.
 */
class ResponseUserIdentify : ResponseBase()

/**
 * Reply to [RequestRemoteConfig]: the remote config entries by key.
 */
class ResponseRemoteConfig : ResponseBase() {
    @SerializedName("rc")
    var configs: HashMap<String, RemoteConfigEntry>? = null
}

/**
 * Reply to [RequestEmailOptInSet].
 */
class ResponseCategoryOptInList : ResponseBase()
