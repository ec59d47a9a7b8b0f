/*
 * Exposes static Java entry points that take Class objects, convert them to Kotlin classes and
 * delegate to Koin.
 */
package com.obsalio

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Java-facing lookups resolved from the same Koin instance as ObsalioKoinComponent.
 */
object ObsalioKoinJavaComponent {
    @JvmStatic
    @JvmOverloads
    @Throws(org.koin.core.e.e_2::class)
    fun <P : Any, S : Any> bind(
        primary: Class<P>,
        secondary: Class<S>,
        parameters: (() -> ParametersHolder)? = null
    ): S {
        // Resolves the definition registered for primary and returns it typed as secondary.
        return getKoin().bind(primary.kotlin, secondary.kotlin, parameters)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Any> get(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T {
        return getKoin().get(clazz.kotlin, qualifier, parameters)
    }

    @JvmStatic
    fun getKoin(): Koin {
        return ObsalioKoin.myLocalKoinInstance.koin
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Any> inject(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters: (() -> ParametersHolder)? = null
    ): Lazy<T> {
        // Resolution is deferred until the first read of value, guarded by the given thread-safety
        // mode. A missing definition therefore fails at that first read, not when inject is
        // called.
        return lazy(mode) {
            get(clazz,qualifier,parameters)
        }
    }
}
