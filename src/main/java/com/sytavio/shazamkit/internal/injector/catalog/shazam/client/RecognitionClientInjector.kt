/*
 * Creates the clients that the recognition use cases wrap. The local client searches a
 * LocalSearcher catalog and is given Dispatchers.Default, the coroutine pool meant for CPU-bound
 * work. The remote client is Retrofit-based. It is assembled from a base URL provider, the
 * caller's developer token provider, a storefront provider derived from the device configuration,
 * and a mapper that turns no-match exceptions into client errors.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client

import app.shazam.signature.DeveloperTokenProvider
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognitionClient
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalSearcherBasedLocalRecognitionClient
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteRecognitionClient
import com.sytavio.shazamkit.internal.catalog.shazam.client.RetrofitBasedRemoteRecognitionClient
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.StoreFrontProviderInjectorInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapperInjector
import kotlinx.coroutines.Dispatchers
import java.net.MalformedURLException

internal object RecognitionClientInjector {

    fun localRecognitionClient(catalog: LocalSearcher): LocalRecognitionClient =
        LocalSearcherBasedLocalRecognitionClient(catalog, Dispatchers.Default)

    /**
     * The MalformedURLException is declared so that it travels up through
     * RecognitionUseCaseInjector.remoteRecognitionUseCase; nothing here catches it, and the base
     * URL provider comes from BaseUrlProviderInjector.
     */
    @Throws(MalformedURLException::class)
    fun remoteRecognitionClient(
        developerTokenProvider: DeveloperTokenProvider,
        deviceConfiguration: DeviceConfiguration
    ): RemoteRecognitionClient =
        RetrofitBasedRemoteRecognitionClient(
            baseUrlProvider = BaseUrlProviderInjector.baseUrlProvider(),
            developerTokenProvider = developerTokenProvider,
            storeFrontProvider = StoreFrontProviderInjectorInjector.storeFrontProvider(
                deviceConfiguration = deviceConfiguration
            ),
            mapNoMatchErrorsToRecognitionClientError = NoMatchExceptionErrorToRecognitionClientErrorMapperInjector.noMatchExceptionErrorToRecognitionClientErrorMapper()
        )
}
