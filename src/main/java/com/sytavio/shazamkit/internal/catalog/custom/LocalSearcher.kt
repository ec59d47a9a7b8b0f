/*
 * Declares a searcher that is prepared once and then queried with signatures for local recognition
 * results.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition

internal interface LocalSearcher {
   suspend fun prepareForRecognition()
   suspend fun search(signature: Signature2): LocalRecognition
}
