/*
 * Builds the mapper that parses a string into a RawCustomCatalogEntry or null, injecting Base64
 * decoding as a plain function from Base64DecoderInjector.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper

import com.sytavio.shazamkit.internal.catalog.custom.mapper.StringToRawCustomCatalogEntryMapper
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry

internal object StringToRawCustomCatalogEntryMapperInjector {
    fun stringToRawCustomCatalogEntryMapper(): (String) -> RawCustomCatalogEntry? =
        StringToRawCustomCatalogEntryMapper(
            decodeBase64 = Base64DecoderInjector.base64Decoder()
        )
}
