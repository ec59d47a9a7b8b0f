/*
 * Works as a function that turns RawSignatures into a searcher wrapper, copying out each
 * signature's bytes in order.
 */
package com.sytavio.shazamkit.internal.catalog.custom.sigx

import com.sytavio.recognition.Searcher
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature

internal class SigXSearcherWrapperProvider :
    (Array<RawSignature>) -> SigXSearcherWrapper {

    override fun invoke(rawSignatures: Array<RawSignature>): SigXSearcherWrapper {
        val signatures = rawSignatures
            .map { it.data }
            .toTypedArray()
        // Density is always High here, whatever the input.
        return SigXSearcherWrapper120(signatures, Searcher.Density.High)
    }
}
