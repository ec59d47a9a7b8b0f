/*
 * Stores a string in the Bundle only when it is neither null nor empty.
 */
package app.util

import android.os.Bundle

fun Bundle.putStringIfNotEmpty(key: String, value: String?) {
    if (value != null && value.isNotEmpty()) {
        putString(key, value)
    }
}
