/*
 * Builds the signature producer for a streaming session. It joins the signature generator, a ring
 * buffer reader of audio chunks and the catalog, and gives the producer a single-thread executor
 * of its own.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.ingestion

import app.shazam.signature.QuerySignatureDurations
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.ingestion.AudioChunk
import com.sytavio.shazamkit.internal.session.streaming.ingestion.RingBufferReader
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureGeneratorBackedSignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import java.util.concurrent.Executors

internal object SignatureProducerInjector {
    fun signatureProducer(signatureGenerator: SigxBasedSignatureGenerator, ringBufferReader: RingBufferReader<AudioChunk>, catalog: QuerySignatureDurations): SignatureProducer {
        // Each call creates a fresh executor, so two producers never share a worker thread.
        val singleThreadExecutor = Executors.newSingleThreadExecutor()
        return SignatureGeneratorBackedSignatureProducer(singleThreadExecutor, signatureGenerator, ringBufferReader, catalog)
    }
}
