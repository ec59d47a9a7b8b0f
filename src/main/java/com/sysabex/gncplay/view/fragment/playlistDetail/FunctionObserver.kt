/*
 * Wraps a Kotlin lambda as a lifecycle Observer whose equality and hash code come from the wrapped
 * function, so two wrappers of the same lambda compare equal.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Compares the delegates rather than the wrappers themselves, so a different instance wrapping
     * the same function counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
