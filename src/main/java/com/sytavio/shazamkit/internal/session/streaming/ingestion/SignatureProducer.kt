package com.sytavio.shazamkit.internal.session.streaming.ingestion

/**
 * Feeds buffered audio into a signature in the background until stopped.
 */
interface SignatureProducer : SignatureProvider {
    fun resetSignature()
    fun startProducingSignature(fromOldest: Boolean)
    fun stopProducingSignature()
}
