/*
 * Captures the generic type ApiResponse<String> so Gson can parse play-url bodies.
 */
package app.repository

import com.google.gson.reflect.TypeToken
import com.sysabex.model.api.ApiResponse

class PlayUrlResponseType internal constructor() : TypeToken<ApiResponse<String>>()
