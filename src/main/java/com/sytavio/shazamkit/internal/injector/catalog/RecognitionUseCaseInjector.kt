/*
 * Builds the two RecognitionUseCase variants by joining a recognition client to mappers that turn
 * its answers into the shared result and error models. The local variant searches a LocalSearcher
 * catalog that the caller passes in. The remote variant reaches a server through a client built
 * from a developer token provider and a device configuration. Both variants get their error mapper
 * from the same injector, so client failures become RecognitionError values in the same way.
 */
package com.sytavio.shazamkit.internal.injector.catalog

import app.shazam.signature.DeveloperTokenProvider
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalClientBasedRecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteClientBasedRecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.injector.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.RecognitionClientInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapperInjector
import java.net.MalformedURLException

internal object RecognitionUseCaseInjector {

    /**
     * The catalog goes straight into the local client, so the use case searches exactly what the
     * caller supplied; the mapper also receives the Signature2 that was searched, along with the
     * LocalRecognition hit.
     */
    fun localRecognitionUseCase(catalog: LocalSearcher): RecognitionUseCase =
        LocalClientBasedRecognitionUseCase(
            localRecognitionClient = RecognitionClientInjector.localRecognitionClient(
                catalog = catalog
            ),
            mapLocalRecognitionToRecognitionResult =
            LocalRecognitionToRecognitionResultMapperInjector.localRecognitionToRecognitionResultMapper(),
            mapRecognitionClientErrorToRecognitionError =
            RecognitionClientErrorToRecognitionErrorMapperInjector.recognitionClientErrorToRecognitionErrorMapper()
        )

    /**
     * The exception is declared because RecognitionClientInjector.remoteRecognitionClient declares
     * it too, and nothing here catches it, so callers must handle it.
     */
    @Throws(MalformedURLException::class)
    fun remoteRecognitionUseCase(
        developerTokenProvider: DeveloperTokenProvider,
        deviceConfiguration: DeviceConfiguration
    ): RecognitionUseCase =
        RemoteClientBasedRecognitionUseCase(
            recognitionClient = RecognitionClientInjector.remoteRecognitionClient(
                developerTokenProvider = developerTokenProvider,
                deviceConfiguration = deviceConfiguration
            ),
            mapResponseBodyToRecognitionResult = ResponseBodyToRecognitionResultMapperInjector.responseBodyToRecognitionResultMapper(),
            mapRecognitionClientErrorToRecognitionError =
            RecognitionClientErrorToRecognitionErrorMapperInjector.recognitionClientErrorToRecognitionErrorMapper(),
        )
}
