package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * One piece of work with parameters [P] and an answer [R]. [execute] does the work on the
 * caller's coroutine; [invoke] runs it on [coroutineDispatcher] and turns what it throws into a
 * [Result.Failure].
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend operator fun invoke(params: P): Result<R> {
        return try {
            Result.Success(withContext(coroutineDispatcher) { execute(params) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    abstract suspend fun execute(params: P): R
}
