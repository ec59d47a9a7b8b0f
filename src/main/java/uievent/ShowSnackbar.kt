/*
 * Snackbar event holding string resource ids; the message defaults to general_error.
 */
package uievent

import com.sysabex.gncplay.R

class ShowSnackbar(
    private val titleRes: Int = 0,
    val messageRes: Int = R.string.general_error
) : UiEvent()
