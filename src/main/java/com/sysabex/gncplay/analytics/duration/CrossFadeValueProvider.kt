/*
 * Supplies a cross-fade length expressed in milliseconds.
 */
package com.sysabex.gncplay.analytics.duration

interface CrossFadeValueProvider {

    fun getCrossFadeValueMs(): Long

}
