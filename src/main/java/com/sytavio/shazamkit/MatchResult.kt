package com.sytavio.shazamkit

import app.shazam.signature.QueryResult

/**
 * What a streaming session reports for a query.
 */
typealias MatchResult = QueryResult
