/*
 * Defines a closeable searcher over a loaded signature set that reports its load state and matches
 * one RawSignature at a time, returning null when it finds nothing.
 */
package com.sytavio.shazamkit.internal.catalog.custom.sigx

import com.sytavio.recognition.Searcher
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import java.io.Closeable

internal interface SigXSearcherWrapper : Closeable {
    fun isLoaded(): Boolean

    fun search(rawSignature: RawSignature): Searcher.Result?
}
