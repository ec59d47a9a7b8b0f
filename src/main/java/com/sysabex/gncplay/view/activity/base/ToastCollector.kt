/*
 * Collects ResultBase values from a flow and shows a toast in the wrapped activity for error
 * results only, ignoring every other kind; a non-zero code is read as a string resource id,
 * otherwise the result's own message is shown.
 */
package com.sysabex.gncplay.view.activity.base

import com.sysabex.gncplay.util.ResultBase
import kotlinx.coroutines.flow.FlowCollector
import app.toast.AppToast

/**
 * Flow collector that displays error results as toasts in the given activity.
 */
class ToastCollector(private val activity: BaseActivity) : FlowCollector<ResultBase> {

    override suspend fun emit(value: ResultBase) {
        showMessage(value)
    }

    private fun showMessage(result: ResultBase) {
        when (result) {
            is ResultBase.ErrorResult -> {
                // No toast is shown once the activity is finishing or destroyed.
                if (activity.isFinishing || activity.isDestroyed) return
                val message = if (result.code != 0) activity.getString(result.code) else result.message
                AppToast.Builder().setMessage(message!!).build().showInActivity(activity)
            }
            else -> {}
        }
    }
}
