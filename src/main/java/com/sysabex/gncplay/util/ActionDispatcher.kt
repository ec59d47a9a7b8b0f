/*
 * Contract for sending a ServiceAction to whatever implementation handles it.
 */
package com.sysabex.gncplay.util

interface ActionDispatcher {

    fun dispatch(action: ServiceAction)
}
