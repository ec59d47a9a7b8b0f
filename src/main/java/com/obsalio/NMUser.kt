/*
 * Holds an optional msisdn, email and user id, each left null until its setter runs. A setter
 * given null stores an Optional built from null rather than null, and @Transient keeps these
 * fields out of Gson serialization.
 */
package com.obsalio

import com.obsalio.internal.Optional

class NMUser {
    @Transient
    var msisdn: Optional<String>? = null
        private set

    @Transient
    var email: Optional<String>? = null
        private set

    @Transient
    var userId: Optional<String>? = null
        private set

    fun setMsisdn(value: String?) {
        msisdn = Optional.fromNullable(value)
    }

    fun setEmail(value: String?) {
        email = Optional.fromNullable(value)
    }

    fun setUserId(value: String?) {
        userId = Optional.fromNullable(value)
    }
}
