/*
 * Acts only when a user drag starts on a list with children while the input method is accepting
 * text. It then walks the context wrapper chain to the hosting Activity, hides the keyboard from
 * the focused view's window and clears that focus. The InputMethodManager is looked up on the
 * first such drag and kept for later ones.
 */
package com.sysabex.gncplay.util

import android.app.Activity
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Hides the soft keyboard when the user begins scrolling within a [RecyclerView]
 */
class KeyboardHidingScrollListener : RecyclerView.OnScrollListener() {

    private lateinit var inputMethodManager: InputMethodManager

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Settling and idle states are ignored, and so are empty lists.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && recyclerView.childCount > 0) {
            if (!::inputMethodManager.isInitialized) {
                // The !! throws if the service cannot be obtained.
                inputMethodManager = ContextCompat.getSystemService(recyclerView.context, InputMethodManager::class.java)!!
            }

            if (inputMethodManager.isAcceptingText) {
                var context = recyclerView.context
                // Unwrap the context until the hosting Activity is found
                while (context !is Activity && context != null) {
                    context = if (context is ContextWrapper) {
                        context.baseContext
                    } else {
                        // A context that is neither an Activity nor a wrapper ends the loop with
                        // null, so nothing is hidden.
                        null
                    }
                }
                if (context is Activity) {
                    val currentFocus = context.currentFocus
                    if (currentFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                        currentFocus.clearFocus()
                    }
                }
            }
        }
    }
}
