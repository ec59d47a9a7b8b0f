/*
 * Each policy sets how long entries live after being written and how many entries its cache keeps;
 * a zero duration means entries never expire.
 */
package app.cache4

import java.util.concurrent.TimeUnit

sealed class CachePolicy(
    val duration: Long,
    val timeUnit: TimeUnit,
    val maxSize: Long,
) {
    object ShortTermPolicy : CachePolicy(
        duration = 5,
        timeUnit = TimeUnit.MINUTES,
        maxSize = 16
    )

    object LongTermPolicy : CachePolicy(
        duration = 15,
        timeUnit = TimeUnit.MINUTES,
        maxSize = 16
    )

    object UnboundedPolicy : CachePolicy(
        duration = 0,
        timeUnit = TimeUnit.MINUTES,
        maxSize = 32
    )
}
