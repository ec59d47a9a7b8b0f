package com.sysabex.login

/**
 * Shared constants for authentication and request headers.
 */
object AuthConstants {

    // ----- Header keys -----

    /** Authorization header key. */
    const val AUTH_HEADER = "X-Authorization"

    /** Header for providing the access token. */
    const val ACCESS_TOKEN_HEADER = "X-FIZY-ACCESS"

    /** Header for providing the refresh token. */
    const val REFRESH_TOKEN_HEADER = "X-FIZY-REFRESH"

    /** Custom service version header. */
    const val SERVICE_VERSION_HEADER_NAME = "X-fizy-service-version"

    /** Header used to denote the Accept-Language. */
    const val ACCEPT_LANGUAGE_HEADER_NAME = "Accept-Language"

    /** Android OS version header. */
    const val ANDROID_OS_VERSION_HEADER_NAME = "Android-Os-Version"

    /** Custom header containing client version metadata. */
    const val CLIENT_VERSION_HEADER_NAME = "X-fizy-client-version"

    // ----- Internal markers -----

    /**
     * Marker header attached to requests performing token refresh.
     */
    const val REFRESH_MARKER_HEADER = "X-Is-Refresh-Request"
}
