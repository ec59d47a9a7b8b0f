/*
 * Sorts a URI into a UriType. Null gives NONE and an http or https scheme gives HTTP; otherwise
 * the path picks DOWNLOAD or OFFLINE.
 */
package app.extensions

import android.net.Uri

fun isHttpUri(uri: Uri?): Boolean {
    return uri != null && uri.scheme != null
        && ("http".equals(
        uri.scheme,
        ignoreCase = true
    ) || "https".equals(uri.scheme, ignoreCase = true))
}

fun resolveUriType(uri: Uri?): UriType {
    if (uri == null) {
        return UriType.NONE
    } else if (isHttpUri(uri)) {
        return UriType.HTTP
    }
    // A non-HTTP URI with no path is NONE.
    val path = uri.path ?: return UriType.NONE
    if (path.contains("SysabexMuzik") || path.contains("migratedDownloads")) {
        return UriType.DOWNLOAD
    } else if (path.contains("episodes", ignoreCase = true)) {
        return UriType.DOWNLOAD
    }
    return UriType.OFFLINE
}
