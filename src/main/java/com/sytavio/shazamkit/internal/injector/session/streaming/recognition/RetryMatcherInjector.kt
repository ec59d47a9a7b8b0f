/*
 * Assembles the retry matcher for a streaming session from the streaming signature generator, the
 * result and error mappers, a random tag id generator and the catalog. The recognition use case
 * depends on the catalog's runtime type. A MatcherConfig gets a remote use case built from its
 * developer token provider and a device configuration for its locale. A DurationConfig gets a
 * local use case.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.recognition

import app.shazam.signature.DurationConfig
import app.shazam.signature.MatcherConfig
import app.shazam.signature.QuerySignatureDurations
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.shazam.RandomBasedTagIdGenerator
import com.sytavio.shazamkit.internal.injector.catalog.RecognitionUseCaseInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.DeviceConfigurationInjector
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.ShazamServiceBasedRetryMatcher

internal object RetryMatcherInjector {
    fun retryMatcher(streamingSignatureGenerator: StreamingSignatureGenerator, catalog: QuerySignatureDurations): RetryMatcher {
        return ShazamServiceBasedRetryMatcher(
            streamingSignatureGenerator,
            getUseCaseFor(catalog),
            RecognitionResultToMatchResultMapperInjector.recognitionResultToMatchResultMapper(),
            RecognitionErrorToShazamKitMatchExceptionMapperInjector.recognitionErrorToShazamKitMatchExceptionMapper(),
            RandomBasedTagIdGenerator,
            catalog,
        )
    }

    /**
     * A DurationConfig that does not also implement LocalSearcher throws
     * UnsupportedCatalogException, and so does any other QuerySignatureDurations subtype. In
     * either case building the matcher fails before any recognition can start.
     */
    private fun getUseCaseFor(catalog: QuerySignatureDurations): RecognitionUseCase = when (catalog) {
        is MatcherConfig -> RecognitionUseCaseInjector.remoteRecognitionUseCase(
            catalog.developerTokenProvider,
            DeviceConfigurationInjector.deviceConfiguration(catalog.locale),
        )
        is DurationConfig -> {
            // Custom catalogs are only supported when they can search locally
            if (catalog !is LocalSearcher) throw UnsupportedCatalogException("Custom catalog not a Local Searcher")
            // After the LocalSearcher check, the smart cast lets the same catalog object be passed
            // on as the local searcher.
            RecognitionUseCaseInjector.localRecognitionUseCase(catalog)
        }
        else -> throw UnsupportedCatalogException("Unsupported Catalog")
    }
}
