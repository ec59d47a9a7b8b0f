package app.countdown

data class DateTimeField(
    val day: Long = 0,
    val hour: Long = 0,
    val minute: Long = 0,
    val second: Long = 0,
) {
    /**
     * Days fold into hours only when no {DD} token shows them, e.g. 1 day 2 hours gives 26.
     */
    fun totalHours(formats: Set<TimeFormat>): Long {
        var hours = hour
        if (TimeFormat.DAY !in formats) {
            hours += (day * 24)
        }
        return hours
    }

    fun formatClock(): String {
        // The day prefix appears only when days are positive, e.g. "2/03:04:05".
        val dayFormat = if (day > 0) "$day/" else ""
        return dayFormat + hour.padTwoDigits() + ":" + minute.padTwoDigits() + ":" + second.padTwoDigits()
    }

    /**
     * Days fold into minutes only when neither {HH} nor {DD} is present.
     */
    fun totalMinutes(formats: Set<TimeFormat>): Long {
        var minutes = minute
        if (TimeFormat.HOUR !in formats) {
            // When hour is not in format we must add hours to minutes
            minutes += (hour * 60)
            if (TimeFormat.DAY !in formats) {
                // Using the same logic when day is not in format
                minutes += (day * 24 * 60)
            }
        }
        return minutes
    }
}
