/*
 * Assembles session matchers, one backed by a local catalog and one by the remote recognition
 * service. Both factories build a RecognitionUseCaseBasedSessionMatcher with the same two mappers,
 * taken from MatchToMatchedMediaItemsMapperInjector and
 * RecognitionErrorToShazamKitMatchExceptionMapperInjector, and only the recognition use case
 * differs. Every call builds a new matcher and asks each injector again, so no two matchers share
 * state created here.
 */
package com.sytavio.shazamkit.internal.injector.session.fixed

import app.shazam.signature.DeveloperTokenProvider
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.injector.catalog.RecognitionUseCaseInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapperInjector
import com.sytavio.shazamkit.internal.session.fixed.RecognitionUseCaseBasedSessionMatcher
import com.sytavio.shazamkit.internal.session.fixed.SessionMatcher
import java.net.MalformedURLException

internal object SessionMatcherInjector {

    /**
     * Matches against the supplied LocalSearcher through a local recognition use case, so it needs
     * no developer token and no device configuration.
     */
    fun localMatcher(catalog: LocalSearcher): SessionMatcher {
        return RecognitionUseCaseBasedSessionMatcher(
            recognitionUseCase = RecognitionUseCaseInjector.localRecognitionUseCase(catalog),
            mapMatchToMatchedMediaItem = MatchToMatchedMediaItemsMapperInjector.matchToMatchedMediaItemsMapper(),
            mapRecognitionErrorToShazamKitMatchException = RecognitionErrorToShazamKitMatchExceptionMapperInjector.recognitionErrorToShazamKitMatchExceptionMapper()
        )
    }

    /**
     * Any MalformedURLException raised while building the remote use case is not caught here, and
     * the annotation declares it for Java callers.
     */
    @Throws(MalformedURLException::class)
    fun remoteMatcher(
        developerTokenProvider: DeveloperTokenProvider,
        deviceConfiguration: DeviceConfiguration
    ): SessionMatcher {
        return RecognitionUseCaseBasedSessionMatcher(
            recognitionUseCase = RecognitionUseCaseInjector.remoteRecognitionUseCase(
                developerTokenProvider,
                deviceConfiguration
            ),
            mapMatchToMatchedMediaItem = MatchToMatchedMediaItemsMapperInjector.matchToMatchedMediaItemsMapper(),
            mapRecognitionErrorToShazamKitMatchException = RecognitionErrorToShazamKitMatchExceptionMapperInjector.recognitionErrorToShazamKitMatchExceptionMapper()
        )
    }
}
