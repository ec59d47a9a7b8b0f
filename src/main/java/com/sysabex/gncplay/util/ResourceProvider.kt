package com.sysabex.gncplay.util

import android.content.Context

/**
 * Strings, plurals and drawable URIs of the app's resources, for classes that hold no [Context]
 * of their own. [release] drops the context; calls after it fail.
 */
interface ResourceProvider {

    fun getContext(): Context?

    fun getDrawableUri(resId: Int): String

    fun getString(resId: Int): String

    fun getStringFormatted(resId: Int, vararg formatArgs: Any): String

    fun getQuantityStringFormatted(resId: Int, quantity: Int, vararg formatArgs: Any): String

    /** The string resource named [identifier]; the identifier itself when there is none. */
    fun getStringByName(identifier: String): String

    fun release()

    fun getString(resId: Int, vararg formatArgs: Any): String = getStringFormatted(resId, *formatArgs)

    fun format(resId: Int, vararg formatArgs: Any): String = getStringFormatted(resId, *formatArgs)

    fun getFormattedString(resId: Int, vararg formatArgs: Any): String = getStringFormatted(resId, *formatArgs)

    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any): String =
        getQuantityStringFormatted(resId, quantity, *formatArgs)

    fun getStringRes(resId: Int): String = getString(resId)

    fun getLocalizedString(identifier: String): String = getStringByName(identifier)
}
