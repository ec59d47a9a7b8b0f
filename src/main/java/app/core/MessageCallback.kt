package app.core

import androidx.annotation.StringRes

/**
 * Callback helper used to surface feedback messages from either static resources or runtime strings.
 */
interface MessageCallback {
    fun showMessage(message: String?)

    /**
     * Takes a string resource id, which the implementer resolves to text.
     */
    fun showMessageRes(@StringRes message: Int)
}
