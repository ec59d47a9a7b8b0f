/*
 * Maps a possibly null AppRater to an AppRaterConfig, converting day counts to milliseconds. Each
 * missing field takes the class default, e.g. a null firstInstallDifferenceDay gives 60 days,
 * 5,184,000,000 ms. A null rater yields all defaults with only the version set.
 */
package app.rater

import com.sysabex.gncplay.base.menu.data.AppRater
import java.util.concurrent.TimeUnit

fun create(
    rater: AppRater?,
    appVersion: String,
): AppRaterConfig = rater?.let { rater ->
    AppRaterConfig(
        currentAppVersion = appVersion,
        isActive = rater.isActive ?: false,
        currentVersionDifference = TimeUnit.DAYS.toMillis(rater.currentVersionDifferenceDay?.toLong() ?: 3),
        installDateDifference = TimeUnit.DAYS.toMillis(rater.firstInstallDifferenceDay?.toLong() ?: 60),
        loginMaxCount = rater.loginCount?.toLong() ?: 4,
        lastShowDateDifference = TimeUnit.DAYS.toMillis(rater.lastShowDateDifferenceDay?.toLong() ?: 5),
        initialStarCount = rater.initialStarCount?.toLong() ?: 5,
        minListenCount = rater.minListenCount?.toLong() ?: 10
    )
} ?: AppRaterConfig(currentAppVersion = appVersion)
