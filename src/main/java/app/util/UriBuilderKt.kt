package app.util

import android.net.Uri

/**
 * Appends boolean param to an URI.
 */
fun Uri.Builder.appendBooleanParam(value: Boolean?, key: String) {
    // Null leaves the builder unchanged; a repeated key is appended again, not replaced.
    if (value != null) this.appendQueryParameter(key, value.toString())
}
