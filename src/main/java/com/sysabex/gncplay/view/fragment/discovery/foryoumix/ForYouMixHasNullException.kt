/*
 * Exception type that carries only a message, for the for-you mix code to throw.
 */
package com.sysabex.gncplay.view.fragment.discovery.foryoumix

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class ForYouMixHasNullException(
    message: String
) : Exception(message)
