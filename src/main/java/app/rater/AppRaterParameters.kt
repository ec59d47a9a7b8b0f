/*
 * Mutable rater counters and timestamps; every field starts at zero except rateVersion, which
 * starts null.
 */
package app.rater

data class AppRaterParameters(
    var currentVersionInstallDate: Long = 0,
    var firstInstallDate: Long = 0,
    var loginCount: Long = 0,
    var listenCount: Long = 0,
    var rateVersion: String? = null,
    var rateCount: Int? = 0,
    var lastShowDate: Long = 0,
)
