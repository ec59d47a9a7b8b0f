/*
 * Supplies a platform label that subclasses may override, since the class and method are open.
 */
package com.sysabex.gncplay.analytics.events.base

import android.content.Context

open class PlatformInfoProvider {

    open fun providePlatformInfo(context: Context): String = "Android"
}
