package app.repository

import com.sysabex.api.FizyCallbackV2
import com.sysabex.gncplay.util.ApiCallback

/**
 * True only when the cause is an ApiCallback.ApiErrorException with a liked-song or liked-video
 * "not found" code. The exception's own type is not checked, and a null cause gives false.
 */
fun isIgnorableError(ex: Exception) =
    (ex.cause as? ApiCallback.ApiErrorException)?.errorCode in listOf(FizyCallbackV2.ERROR_LIKED_SONG_NOT_FOUND, FizyCallbackV2.ERROR_LIKED_VIDEO_NOT_FOUND)
