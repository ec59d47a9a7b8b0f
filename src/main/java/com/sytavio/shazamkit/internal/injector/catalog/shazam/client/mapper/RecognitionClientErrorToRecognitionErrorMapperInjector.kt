/*
 * Supplies the function that translates RecognitionClientError into RecognitionError.
 * RecognitionUseCaseInjector wires it into both the local and the remote use case, so both report
 * failures in the same model.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper

import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapper

internal object RecognitionClientErrorToRecognitionErrorMapperInjector {
    fun recognitionClientErrorToRecognitionErrorMapper():
        (RecognitionClientError) -> RecognitionError =
        RecognitionClientErrorToRecognitionErrorMapper
}
