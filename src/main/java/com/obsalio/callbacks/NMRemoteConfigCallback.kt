/*
 * Turns a coroutine Continuation into callbacks: a finished fetch of remote config entries, keyed
 * by string, resumes it, and the Result goes to onRemoteConfigFetched or onRemoteConfigError.
 */
package com.obsalio.callbacks

import com.obsalio.RemoteConfigEntry
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class NMRemoteConfigCallback : Continuation<HashMap<String, RemoteConfigEntry>> {
    abstract fun onRemoteConfigFetched(configs: HashMap<String, RemoteConfigEntry>?)

    abstract fun onRemoteConfigError(message: String)

    override val context: CoroutineContext
        get() = Dispatchers.Main

    override fun resumeWith(result: Result<HashMap<String, RemoteConfigEntry>>) {
        if (result.isSuccess) {
            val response: HashMap<String, RemoteConfigEntry>? = result.getOrNull()
            onRemoteConfigFetched(response)
        } else {
            // The error text is the exception's toString, so it holds the class name plus any
            // message.
            onRemoteConfigError(result.exceptionOrNull().toString())
        }
    }
}
