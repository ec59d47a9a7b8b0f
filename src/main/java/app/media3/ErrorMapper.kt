/*
 * Turns a failed call's exception into a ResultState.Error, judging only by the exception's
 * wrapped cause.
 */
package app.media3

import android.content.Context
import com.sysabex.api.FizyCallbackV2
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback

fun toResultState(exception: Exception?, context: Context): ResultState.Error {
    // A null exception, a null cause or a cause of any other type gives the default Error with
    // code 0 and an empty message.
    return when (val cause = exception?.cause) {
        is ApiCallback.ApiErrorException -> {
            val errorCode = cause.errorCode
            // Any other code also gives the default Error, dropping the code.
            when (errorCode) {
                // Only this code is kept, paired with a localized message.
                FizyCallbackV2.ERROR_NON_PUBLIC_SONG_LIST -> ResultState.Error(errorCode, context.getString(R.string.error_list_not_public))
                else -> ResultState.Error()
            }
        }
        else                             -> ResultState.Error()
    }
}
