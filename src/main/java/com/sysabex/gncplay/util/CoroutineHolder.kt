/*
 * Holds a coroutine scope on Dispatchers.Main with its own parent Job, two optional jobs, and
 * loading and count state flows, and is marked deprecated. getCount exposes the count flow, and
 * cancelJobs cancels whichever jobs are set.
 */
package com.sysabex.gncplay.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

@Deprecated("")
class CoroutineHolder {

    private var fetchJob: Job? = null
    private var notificationJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var loading = MutableStateFlow(false)
    private var count = MutableStateFlow(0)
    fun setLoading (bool: Boolean) {
    }

    fun getCount() = count

    fun cancelJobs() {
        fetchJob?.cancel()
        notificationJob?.cancel()
    }

    fun onViewAttached(v: View) {
    }

    fun onViewDetached(v: View) {
    }

}
