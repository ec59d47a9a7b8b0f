/*
 * Contract for a component that registers itself with an Android Context.
 */
package com.obsalio

import android.content.Context

interface NMProvider {
    fun register(context: Context)
}
