/*
 * Decodes a Base64 string into raw bytes using Android's default flags.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper

import android.util.Base64

internal object Base64Decoder : (String) -> ByteArray {
    override fun invoke(input: String): ByteArray =
        Base64.decode(input, Base64.DEFAULT)
}
