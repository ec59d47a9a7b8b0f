package app.usecase

/**
 * Outcome of a use case or an API call: [Success] with the value, or [Failure] with what was thrown.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>() {
        val data: T get() = value
    }

    data class Failure(val throwable: Throwable) : Result<Nothing>() {
        /** The failure as an [Exception]; any other throwable comes wrapped as its cause. */
        val exception: Exception get() = throwable as? Exception ?: Exception(throwable)
        val error: Exception get() = exception
    }
}
