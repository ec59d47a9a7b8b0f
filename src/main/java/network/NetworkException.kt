package network

import java.io.IOException

/**
 * Thrown by OfflineCheckInterceptor when the device is offline, before any network call. An
 * IOException, so OkHttp reports it through Callback.onFailure like other I/O failures.
 */
class NetworkException : IOException()
