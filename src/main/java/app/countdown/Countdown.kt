/*
 * Renders the time left until a deadline, given in epoch seconds, into a template whose
 * placeholders are TimeFormat patterns. formats records which placeholders the template holds.
 * formatRemaining splits the remaining seconds into a DateTimeField and replaces each placeholder
 * in enum order. A larger unit whose placeholder is absent is folded into the next smaller one
 * present. Without a template, and in some zero cases, the clock text is returned instead.
 */
package app.countdown

class Countdown(
    val source: String?,
    val deadline: Long
) {

    /**
     * Null when there is no source. filter keeps enum order and toSet keeps insertion order, so
     * the loop meets DAY before HOUR and so on. Compound patterns do not contain the single ones:
     * "{HH:MM}" has no "{HH}".
     */
    private val formats: Set<TimeFormat>? by lazy {
        source?.let {
            TimeFormat.values().filter {
                // Find the included formats from the source text.
                source.contains(it.pattern)
            }.toSet()
        }
    }

    fun formatRemaining(): String {
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        // Once the deadline is reached or passed, remaining is null and dt stays all zeros.
        val remaining = if (currentTime < deadline) {
            deadline - currentTime
        } else {
            null
        }
        // Example: 90061 seconds gives day 1, hour 1, minute 1, second 1.
        val dt: DateTimeField = remaining?.let {
            DateTimeField(
                day = it / 86400,
                hour = (it % 86400) / 3600,
                minute = (it % 3600) / 60,
                second = it % 60
            )
        } ?: DateTimeField()
        val s = source ?: return dt.formatClock()

        var formatted: String? = s
        formats?.forEach {
            when (it) {

                TimeFormat.DAY -> {
                    // With {DD} in the template and under one day left, the template is dropped
                    // and the clock text, with no day part, is returned.
                    if (dt.day == 0L) {
                        return dt.formatClock()
                    }
                    // Days format should be formatted anyway.
                    formatted = formatted?.replace(it.pattern, dt.day.toString())
                }

                TimeFormat.HOUR -> {
                    // Without {DD}, totalHours folds days in, so this is zero only when both days
                    // and hours are zero. The whole template is then replaced by plain MM:SS.
                    if (dt.totalHours(formats!!) == 0L && TimeFormat.DAY !in formats!!) {
                        // Limit for this format, no need to append more than this.
                        return dt.minute.padTwoDigits() + ":" + dt.second.padTwoDigits()
                    }
                    // Including day if exists
                    formatted = formatted?.replace(
                        it.pattern,
                        dt.totalHours(formats!!).toString()
                    )
                }

                TimeFormat.MINUTE -> {
                    formatted =
                        formatted?.replace(
                            it.pattern,
                            dt.totalMinutes(formats!!).toString()
                        )
                }

                TimeFormat.SECOND -> {
                    // Example with only {SS}: 1 day, 1 hour, 1 minute and 1 second gives 1 + 60 +
                    // 3600 + 86400 = 90061.
                    var seconds = dt.second.toLong()
                    if (TimeFormat.MINUTE !in formats!!) {
                        // When minute formatter is not exists we must add minutes to the seconds
                        seconds += (dt.minute * 60)
                        if (TimeFormat.HOUR !in formats!!) {
                            // Using the same logic when hour formatter is not exists
                            seconds += (dt.hour * 60 * 60)
                            if (TimeFormat.DAY !in formats!!) {
                                // When day formatter is not exists we must add days to the seconds
                                seconds += (dt.day * 24 * 60 * 60)
                            }
                        }
                    }
                    formatted = formatted?.replace(it.pattern, seconds.toString())
                }

                TimeFormat.HOUR_MINUTE_SECOND -> {
                    // Without {DD}, days fold into the hours: 1 day, 1 hour, 1 minute and 1 second
                    // gives "25:01:01".
                    val hours = dt.totalHours(formats!!)
                    formatted = formatted?.replace(
                        it.pattern,
                        hours.padTwoDigits() + ":" + dt.minute.padTwoDigits() + ":" + dt.second.padTwoDigits()
                    )
                }

                TimeFormat.HOUR_MINUTE -> {
                    val hours = dt.totalHours(formats!!)
                    formatted = formatted?.replace(
                        it.pattern,
                        hours.padTwoDigits() + ":" + dt.minute.padTwoDigits()
                    )
                }

                TimeFormat.MINUTE_SECOND -> {
                    // totalMinutes folds in hours, and then days, only when {HH} or {DD} is
                    // absent. {HH:MM} does not count as {HH}.
                    val minutes = dt.totalMinutes(formats!!)
                    formatted = formatted?.replace(
                        it.pattern,
                        minutes.padTwoDigits() + ":" + dt.second.padTwoDigits()
                    )
                }

            }
        }
        return formatted ?: dt.formatClock()
    }


}
