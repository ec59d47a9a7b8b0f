/*
 * Hands out the ArrayCopyUtil: the SystemBasedArrayCopyUtil object, the same instance on every
 * call.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.ingestion

import com.sytavio.shazamkit.internal.session.streaming.ingestion.ArrayCopyUtil
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SystemBasedArrayCopyUtil

internal object ArrayCopyUtilInjector {
    fun arrayCopyUtil(): ArrayCopyUtil = SystemBasedArrayCopyUtil
}
