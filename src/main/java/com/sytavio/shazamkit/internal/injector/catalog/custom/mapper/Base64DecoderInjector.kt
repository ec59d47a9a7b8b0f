/*
 * Exposes Base64Decoder to callers typed only as a string-to-bytes function.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper

import com.sytavio.shazamkit.internal.catalog.custom.mapper.Base64Decoder

internal object Base64DecoderInjector {
    fun base64Decoder(): (String) -> ByteArray = Base64Decoder
}
