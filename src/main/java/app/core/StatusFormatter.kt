/*
 * Formats the current time with one shared pattern, using the default locale read when the object
 * is first initialized, and turns mode codes into text labels.
 */
package app.core

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Formats timestamps and maps numeric source types to their textual labels.
 */
object StatusFormatter {
    @SuppressLint("ConstantLocale")
    private val timestampFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun currentTimestamp(): String = timestampFormat.format(Calendar.getInstance().time)

    /**
     * Codes outside 0 to 3 give an empty string.
     */
    fun modeName(mode: Long): String = when (mode) {
        0L -> "ONLINE"
        1L -> "OFFLINE"
        2L -> "DOWNLOADED"
        3L -> "CACHE"
        else -> ""
    }
}
