/*
 * Holds app rater thresholds for one version; the duration fields are in milliseconds and default
 * to 3, 60 and 5 days.
 */
package app.rater

import java.util.concurrent.TimeUnit

data class AppRaterConfig(
    val currentAppVersion: String,
    val isActive: Boolean = false,
    val currentVersionDifference: Long = TimeUnit.DAYS.toMillis(3),
    val installDateDifference: Long = TimeUnit.DAYS.toMillis(60),
    val loginMaxCount: Long = 4,
    val lastShowDateDifference: Long = TimeUnit.DAYS.toMillis(5),
    val initialStarCount: Long? = 5,
    val minListenCount: Long = 10,
)
