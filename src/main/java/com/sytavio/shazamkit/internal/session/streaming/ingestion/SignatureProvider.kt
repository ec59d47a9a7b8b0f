/*
 * Exposes the current signature and the audio duration it covers.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import app.shazam.signature.Signature2

interface SignatureProvider {
    val signature: Signature2
    val audioDurationMs: Long
}
