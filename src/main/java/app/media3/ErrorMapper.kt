package app.media3

import android.content.Context
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback

/**
 * Only the exception's cause is inspected. A null exception or cause gives Error with code 0 and
 * an empty message.
 */
fun toResultState(exception: Exception?, context: Context): ResultState.Error {
    return when (val cause = exception?.cause) {
        is ApiCallback.ApiErrorException -> {
            val errorCode = cause.errorCode
            // Any code other than 7073 also gives the default Error, dropping the code.
            when (errorCode) {
                // 7073: the list is not public
                7073 -> ResultState.Error(errorCode, context.getString(R.string.error_list_not_public))
                else -> ResultState.Error()
            }
        }
        else                             -> ResultState.Error()
    }
}
