/*
 * Pairs an event name with an optional Bundle of parameters.
 */
package com.sysabex.gncplay.analytics.events.base

import android.os.Bundle

data class FAEvent(val eventName: String, val bundle: Bundle?)
