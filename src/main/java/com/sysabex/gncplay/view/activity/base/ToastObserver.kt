package com.sysabex.gncplay.view.activity.base

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.toast.AppToast

/**
 * Starts observing global toast events for this activity's lifecycle.
 */
fun BaseActivity.observeToasts() {
    // Collection is cancelled with the activity's lifecycle scope when it is destroyed.
    lifecycleScope.launch {
        AppToast.toastManager.events.collect(ToastCollector(this@observeToasts))
    }
}
