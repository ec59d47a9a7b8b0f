/*
 * A single suspending operation that turns a query signature into a QueryResult.
 */
package com.sytavio.shazamkit.internal.session.fixed

import app.shazam.signature.QueryResult
import app.shazam.signature.Signature2

interface SessionMatcher {
    suspend fun matchSignature(signature: Signature2): QueryResult
}
