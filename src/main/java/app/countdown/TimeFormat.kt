/*
 * Lists the placeholder tokens that Countdown finds and replaces in its template.
 */
package app.countdown

enum class TimeFormat(val pattern: String) {
    DAY("{DD}"),
    HOUR("{HH}"),
    MINUTE("{MM}"),
    SECOND("{SS}"),
    HOUR_MINUTE_SECOND("{HH:MM:SS}"),
    HOUR_MINUTE("{HH:MM}"),
    MINUTE_SECOND("{MM:SS}")
}
