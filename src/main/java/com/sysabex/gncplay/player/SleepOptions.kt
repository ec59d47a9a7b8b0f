/*
 * Turns sleep-mode choices into display text and timer lengths: each SleepModeState variant gets
 * its own getLabel extension, and the SleepModeState.getLabel dispatcher picks one through an
 * exhaustive when. Minute counts are rendered by formatMinutesShort for option labels and by
 * formatMinutesLong for the countdown text, both splitting minutes into whole hours and leftover
 * minutes.
 */
package com.sysabex.gncplay.player

import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.player.SleepModeState.SleepModeOff
import com.sysabex.gncplay.player.SleepModeState.SleepModeOnSongs
import com.sysabex.gncplay.player.SleepModeState.SleepModeOnTimer
import java.util.concurrent.TimeUnit
import com.sysabex.gncplay.util.ResourceProvider

// Extension functions for SleepModeOnTimer
fun SleepModeOnTimer.toSeconds(): Long {
    // Converts the stored duration from its own unit, so a 30-minute timer yields 1800 seconds.
    return timeUnit.toSeconds(duration)
}

fun SleepModeOnSongs.getLabel(): String {
    // A count of exactly one uses the localized play-to-end string; any other count is shown with
    // the number inline before a fixed suffix.
    return if (songCount == 1) {
        resourceProvider.getString(AppResources.string.play_media_to_end_sleep_mode)
    } else {
        "$songCount bölüm sonunda"
    }
}

fun SleepModeOnTimer.getLabel(): String {
    return when (timeUnit) {
        TimeUnit.HOURS -> duration.toString()
        TimeUnit.MINUTES -> formatMinutesShort(duration, resourceProvider)
        else -> "$duration zzzz"
    }
}

fun SleepModeOff.getLabel(): String {
    return resourceProvider.getString(AppResources.string.close)
}

fun SleepModeState.getLabel(): String {
    return when (this) {
        is SleepModeOnSongs -> getLabel()
        is SleepModeOff -> getLabel()
        is SleepModeOnTimer -> getLabel()
    }
}

fun SleepModeState.getValueText(): String {
    return when (this) {
        is SleepModeOnSongs -> ""
        is SleepModeOff -> ""
        is SleepModeOnTimer -> duration.toString()
    }
}

fun formatMinutesShort(minutes: Long, resourceProvider: ResourceProvider): String {
    // Example: 90 gives hours 1 and mins 30, so the result is the one-hour plural, a space, then
    // 30 and the short minute string; 60 gives only the hour part, and 0 gives an empty string.
    val hours = (minutes / 60).toInt()
    val mins = (minutes % 60).toInt()
    val builder = StringBuilder()

    if (hours > 0) {
        builder.append(
            resourceProvider.getQuantityString(
                AppResources.plurals.hour,
                hours,
                hours
            )
        )
    }

    if (mins > 0) {
        if (hours > 0) {
            builder.append(" ")
        }
        builder.append(
            "$mins ${
                resourceProvider.getString(AppResources.string.minute_short)
            }"
        )
    }

    return builder.toString()
}

fun formatMinutesLong(minutes: Long, resourceProvider: ResourceProvider): String {
    // Same split as formatMinutesShort, but minutes also go through a plural resource, so 1 and 2
    // minutes can get different word forms.
    val hours = (minutes / 60).toInt()
    val mins = (minutes % 60).toInt()
    val builder = StringBuilder()

    if (hours > 0) {
        builder.append(
            resourceProvider.getQuantityString(
                AppResources.plurals.hour,
                hours,
                hours
            )
        )
    }

    if (mins > 0) {
        if (hours > 0) {
            builder.append(" ")
        }
        builder.append(
            resourceProvider.getQuantityString(
                AppResources.plurals.minute,
                mins,
                mins
            )
        )
    }

    return builder.toString()
}
