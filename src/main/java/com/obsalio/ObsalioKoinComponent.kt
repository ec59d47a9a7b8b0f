/*
 * Points KoinComponent lookups at the SDK's own Koin instance, not the global one.
 */
package com.obsalio

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface ObsalioKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        return ObsalioKoin.myLocalKoinInstance.koin
    }
}
