/*
 * Adapts a Kotlin lambda to a LiveData Observer. Equality and hashing go by the wrapped function,
 * so two wrappers around the same lambda count as the same observer.
 */
package com.sysabex.gncplay.view.fragment.mymusic.artists

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: T) {
        this.function.invoke(o)
    }

    override fun equals(o: Any?): Boolean {
        return if (o !is Observer<*> || o !is FunctionAdapter) false else this.getFunctionDelegate() == o.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
