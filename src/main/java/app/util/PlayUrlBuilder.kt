/*
 * Builds a stream URI by appending one query parameter, in a fixed order, for each flag that is
 * non-null. Flags left null are left out of the URI.
 */
package app.util

import android.net.Uri

object PlayUrlBuilder {

    fun buildStreamUrl(
            url: String,
            isWifi: Boolean? = null,
            isCache: Boolean? = null,
            isDataSaverOn: Boolean? = null,
            isStreamFromBackendForced: Boolean? = null,
            isFreemiumPreviewMode: Boolean? = null,
            isNoFreeEffect: Boolean? = null,
    ): Uri {
        // Keys differ from the argument names: for example, isWifi = true and isDataSaverOn =
        // false on a URL without a query give ?isWifi=true&isDataSaver=false.
        return Uri.parse(url).buildUpon().apply {
            appendBooleanParam(isWifi, "isWifi")
            appendBooleanParam(isCache, "isCache")
            appendBooleanParam(isDataSaverOn, "isDataSaver")
            appendBooleanParam(isStreamFromBackendForced, "redirectToStream")
            appendBooleanParam(isFreemiumPreviewMode, "isFreemiumPrev")
            appendBooleanParam(isNoFreeEffect, "noFreeEffect")
        }.build()
    }
}
