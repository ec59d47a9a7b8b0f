/*
 * Holds a shuffle deeplink and an action code that tells callers whether to play.
 */
package com.sysabex.model

data class ShuffleUrlResult(val deeplink: String?, val actionType: Int) {
    companion object {
        const val ACTION_DEFAULT = 0
        const val ACTION_PLAY_AND_REDIRECT = 1

        /**
         * The deeplink is empty, so isValid() returns false for this default.
         */
        fun default() = ShuffleUrlResult("", ACTION_DEFAULT)
    }

    fun isValid() = !deeplink.isNullOrEmpty()

    fun shouldPlay() = actionType == ACTION_PLAY_AND_REDIRECT
}
