package com.sysabex.gncplay.view.fragment.base

import androidx.fragment.app.DialogFragment
import app.toast.AppToast

/**
 * Shows the string resource as a message, over the parent dialog when there is one,
 * otherwise over the activity.
 */
fun BaseScreenFragment.showStringDialog(id: Int) {
    // Skips when the fragment is not attached, because resources and requireActivity() throw in
    // that state.
    if (isAdded && !isDetached) {
        val message = resources.getString(id)
        if (isAdded && !isDetached) {
            val toast = AppToast.Builder()
                .setMessage(message)
                .build()
            if (parentFragment is DialogFragment) {
                toast.showInDialog((parentFragment as DialogFragment).dialog)
            } else {
                toast.showInActivity(requireActivity())
            }
        }
    }
}
