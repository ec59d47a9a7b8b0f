package app.shazam.signature

import java.util.Locale

/**
 * The remote catalog: queries go to the recognition server with the token of
 * [developerTokenProvider]; [locale] (or the device's when null) picks the storefront.
 */
class MatcherConfig(
    val developerTokenProvider: DeveloperTokenProvider,
    val locale: Locale?,
) : QuerySignatureDurations {
    override val minimumQuerySignatureDurationInMs: Long = MINIMUM_DURATION_MS
    override val maximumQuerySignatureDurationInMs: Long = MAXIMUM_DURATION_MS

    private companion object {
        const val MINIMUM_DURATION_MS = 3_000L
        const val MAXIMUM_DURATION_MS = 12_000L
    }
}
