package com.sysabex.login.interceptors

import androidx.annotation.Keep

/**
 * Signals that the user has to log in again.
 */
@Keep
class FizyNeedLoginException : Throwable()
