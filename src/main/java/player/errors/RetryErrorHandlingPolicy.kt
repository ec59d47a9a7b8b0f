/*
 * Media3 load error policy that takes the retry count, fallback selection and retry delay from one
 * DefaultLoadErrorHandlingPolicy instance, except for HTTP 410. For a 410, getRetryDelayMsFor
 * returns C.TIME_UNSET, which the player reads as no further retry, so the load fails at once.
 */
package player.errors

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

@OptIn(UnstableApi::class)
class RetryErrorHandlingPolicy : LoadErrorHandlingPolicy {
    private val delegate = DefaultLoadErrorHandlingPolicy()

    override fun getMinimumLoadableRetryCount(dataType: Int): Int = delegate.getMinimumLoadableRetryCount(dataType)

    override fun onLoadTaskConcluded(loadTaskId: Long) {
        super.onLoadTaskConcluded(loadTaskId)
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        // Only the direct exception is checked, so a 410 wrapped as the cause of another exception
        // still gets the default delay.
        if (exception is InvalidResponseCodeException) {
            // HTTP 410 Gone is a terminal error, do not retry
            if (exception.responseCode == 410) {
                return C.TIME_UNSET
            }
        }
        return delegate.getRetryDelayMsFor(loadErrorInfo)
    }

    override fun getFallbackSelectionFor(fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions, loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): LoadErrorHandlingPolicy.FallbackSelection? {
        return delegate.getFallbackSelectionFor(fallbackOptions, loadErrorInfo)
    }
}
