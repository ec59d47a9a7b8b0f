package com.sytavio.shazamkit

import app.shazam.signature.DeveloperTokenProvider
import app.shazam.signature.InternalErrorException
import app.shazam.signature.MatcherConfig
import app.shazam.signature.QuerySignatureDurations
import app.shazam.signature.RecognitionStream
import app.shazam.signature.Result
import app.shazam.signature.SampleRate
import com.sytavio.shazamkit.internal.session.streaming.ingestion.MatcherBasedStreamingSession

/**
 * Entry to recognition: a catalog to match against, and streaming sessions that turn recorded
 * audio into query results.
 */
object ShazamKit {

    /**
     * The recognition server's catalog, queried with the token [developerTokenProvider] gives.
     */
    fun createShazamCatalog(developerTokenProvider: DeveloperTokenProvider): MatcherConfig =
        MatcherConfig(developerTokenProvider, null)

    /**
     * A session for 16-bit mono PCM at [audioSampleRateInHz], fed in chunks of at most
     * [readBufferSize] bytes; fails when the signature core cannot start.
     */
    suspend fun createStreamingSession(
        catalog: QuerySignatureDurations,
        audioSampleRateInHz: SampleRate,
        readBufferSize: Int,
    ): Result<InternalErrorException, RecognitionStream> =
        MatcherBasedStreamingSession.create(catalog, audioSampleRateInHz, readBufferSize)
}
