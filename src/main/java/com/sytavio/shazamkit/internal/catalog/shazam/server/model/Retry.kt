package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * The server's advice when it could not decide yet: query again with a signature of
 * [retryInMilliseconds], after pausing the recording for [recordingIntermissionInMilliseconds].
 */
internal data class Retry(
    val retryInMilliseconds: Long?,
    val recordingIntermissionInMilliseconds: Long?,
)
