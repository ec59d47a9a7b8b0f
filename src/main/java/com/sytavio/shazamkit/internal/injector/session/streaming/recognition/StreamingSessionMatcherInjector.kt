/*
 * Creates the session matcher from the catalog, the retry matcher and the signature producer. It
 * gets kotlinx Dispatchers.Default, the shared coroutine pool meant for CPU-bound work, to run on.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.recognition

import app.shazam.signature.QuerySignatureDurations
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.recognition.IntermissionAwareStreamingSessionMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import kotlinx.coroutines.Dispatchers

internal object StreamingSessionMatcherInjector {
    fun streamingSessionMatcher(catalog: QuerySignatureDurations, retryMatcher: RetryMatcher, signatureProducer: SignatureProducer): StreamingSessionMatcher = IntermissionAwareStreamingSessionMatcher(
        catalog,
        retryMatcher,
        signatureProducer,
        Dispatchers.Default,
    )
}
