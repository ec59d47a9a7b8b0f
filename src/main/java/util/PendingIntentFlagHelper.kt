package util

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlagHelper {

    /**
     * The given PendingIntent flags plus FLAG_IMMUTABLE on API 23 and later (required from API 31).
     */
    @JvmStatic
    fun getFlags(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
}
