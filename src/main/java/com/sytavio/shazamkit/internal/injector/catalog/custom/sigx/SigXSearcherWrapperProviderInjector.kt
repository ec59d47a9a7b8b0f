/*
 * Provides a function that turns an array of RawSignature into a SigXSearcherWrapper; each call
 * evaluates SigXSearcherWrapperProvider() afresh.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.sigx

import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapperProvider

internal object SigXSearcherWrapperProviderInjector {
    fun sigXSearcherWrapperProvider(): (Array<RawSignature>) -> SigXSearcherWrapper =
        SigXSearcherWrapperProvider()
}
