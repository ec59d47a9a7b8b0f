package app.audiobook2

import com.sysabex.gncplay.base.capability.data.SkipRestriction
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus

// ---- SkipStatus ----

fun SkipStatus.toMillis(): Long = duration.toLong() * 1000L

// ---- SkipRestriction ----

fun SkipRestriction.restrictionToMillis(): Long =
    skipDurationHour.toLong() * 60L * 60L * 1000L
