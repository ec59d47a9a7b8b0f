/*
 * Adapts Searcher to SigXSearcherWrapper: it builds one Searcher from the signature byte arrays
 * and a density at construction, then passes search and close straight to it.
 */
package com.sytavio.shazamkit.internal.catalog.custom.sigx

import com.sytavio.recognition.Searcher
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature

internal class SigXSearcherWrapper120(
    signatures: Array<ByteArray>,
    density: Searcher.Density
) : SigXSearcherWrapper {
    private val searcher: Searcher = Searcher(signatures, density)

    /**
     * Asks the Searcher class, not this instance, whether it is loaded.
     */
    override fun isLoaded(): Boolean = Searcher.isLoaded()

    override fun close() {
        searcher.close()
    }

    override fun search(rawSignature: RawSignature): Searcher.Result? = searcher.search(rawSignature.data)
}
