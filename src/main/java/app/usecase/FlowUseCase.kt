package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * A use case whose answer comes as a flow of [Result]s (for example a cached value, then the
 * fresh one). [invoke] turns an exception thrown inside the flow into a last [Result.Failure].
 */
abstract class FlowUseCase<in P, R> {

    operator fun invoke(parameters: P): Flow<Result<R>> =
        execute(parameters).catch { e -> emit(Result.Failure(e)) }

    abstract fun execute(parameters: P): Flow<Result<R>>
}
