/*
 * An error carrying a numeric code; its message is fizyMessage unless empty.
 */
package com.sysabex.api

class FizyApiException(val code: Int, private val fizyMessage: String?) : Throwable() {

    override val message: String?
        get() = if (fizyMessage.isNullOrEmpty()) super.message else fizyMessage
}
