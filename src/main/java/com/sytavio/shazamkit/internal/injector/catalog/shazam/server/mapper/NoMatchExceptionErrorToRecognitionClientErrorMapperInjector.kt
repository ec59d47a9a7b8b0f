/*
 * Hands out the mapper that turns a list of server Exceptions into one RecognitionClientError,
 * typed only as a function.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapper
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions

internal object NoMatchExceptionErrorToRecognitionClientErrorMapperInjector {

    fun noMatchExceptionErrorToRecognitionClientErrorMapper(): (List<Exceptions>) -> RecognitionClientError {
        // The object itself is returned, so every call yields the same instance.
        return NoMatchExceptionErrorToRecognitionClientErrorMapper
    }
}
