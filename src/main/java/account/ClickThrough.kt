package account

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Makes a full-screen Compose layer swallow the taps its children do not take, so they do not reach
 * the views drawn beneath it (the premium screen is shown over other screens).
 */
fun disableClickThrough(modifier: Modifier): Modifier =
    modifier.pointerInput(Unit) { detectTapGestures { } }
