package com.sysabex.gncplay.view.fragment.videos.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards every value to [function].
 *
 * Two such observers are equal when they wrap equal functions.
 */
private class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Any Observer that also implements FunctionAdapter can match, not only this class, so the
     * same function wrapped twice counts as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Hashes the delegate so the result agrees with equals.
        return getFunctionDelegate().hashCode()
    }
}
