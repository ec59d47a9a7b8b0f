/*
 * Defines a single suspending call that yields a streaming session's query result.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import app.shazam.signature.QueryResult

interface StreamingSessionMatcher {
    suspend fun collectMatch(): QueryResult
}
